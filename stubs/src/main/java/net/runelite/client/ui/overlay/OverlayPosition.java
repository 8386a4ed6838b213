package net.runelite.client.ui.overlay;

/** Stand-in for the game client: where an overlay stands on the screen. */
public enum OverlayPosition {
    /**
     * Client has more.
     */
    BOTTOM_LEFT
}
