package net.unethicalite.api.widgets;

import net.runelite.api.Client;

/** Stand-in for the game client: whether a dialog is open. */
public class Dialog {
    public static boolean isOpen() {
        return Client.current().dialogOpen;
    }
}
