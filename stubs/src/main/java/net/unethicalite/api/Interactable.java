package net.unethicalite.api;

import java.util.Arrays;
import java.util.Objects;

import net.runelite.api.Client;

/**
 * Stand-in for the game client: something with an id, a name and the actions the client offers on it, held as
 * the client gives them: five slots, the empty ones null.
 */
public abstract class Interactable {
    private final int id;
    private final String name;
    private final String[] actions;

    protected Interactable(int id, String name, String... actions) {
        this.id = id;
        this.name = name;
        this.actions = Arrays.copyOf(actions, 5);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String... names) {
        for (String wanted : names) {
            for (String action : actions) {
                if (Objects.equals(wanted, action)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only writes to the log; the client sends the menu action.
     */
    public void interact(String action) {
        Client.current().log("interact '" + action + "' on " + this);
    }

    public void interact(int index) {
        interact(actions[index]);
    }
}
