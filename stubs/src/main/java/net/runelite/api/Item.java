package net.runelite.api;

import net.unethicalite.api.Interactable;

/** Stand-in for the game client: an item in the inventory. */
public class Item extends Interactable {
    /**
     * RuneLite's Item holds an id and a quantity; this one has a name and actions and no quantity.
     */
    public Item(int id, String name, String... actions) {
        super(id, name, actions);
    }

    @Override
    public String toString() {
        return getName() + "#" + getId() + " in inventory";
    }
}
