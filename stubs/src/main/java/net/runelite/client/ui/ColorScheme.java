package net.runelite.client.ui;

import java.awt.Color;

/** Stand-in for the game client: the colours overlays use. */
public class ColorScheme {
    /**
     * Client's orange differs.
     */
    public static final Color BRAND_ORANGE = Color.ORANGE;
}
