/*
 * RuneLite's Client is an interface that the game implements, while this is a class whose world is
 * set through public fields.
 */
package net.runelite.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the game client, which no registry serves: a plain in-memory world that the start and the tests
 * fill, and the log of the actions taken on it (what, which entity, where).
 */
public class Client {
    private static Client current;

    public Player localPlayer;
    public final List<NPC> npcs = new ArrayList<>();
    public final List<TileObject> objects = new ArrayList<>();
    public final List<Item> inventory = new ArrayList<>();
    public final Set<Integer> equipment = new HashSet<>();
    public final Map<Integer, Integer> varbits = new HashMap<>();
    public final List<String> actionLog = new ArrayList<>();
    public boolean instanced;
    public boolean dialogOpen;
    public boolean runEnabled;
    public boolean specEnabled;
    public int runEnergy;
    public int specEnergy;

    public Client() {
        current = this;
    }

    /** The world that the static client API reads: the one made last. */
    public static Client current() {
        return current;
    }

    public boolean isInInstancedRegion() {
        return instanced;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void log(String action) {
        actionLog.add(action);
    }
}
