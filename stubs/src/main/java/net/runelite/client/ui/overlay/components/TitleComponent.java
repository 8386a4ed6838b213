package net.runelite.client.ui.overlay.components;

import java.awt.Color;

/** Stand-in for the game client: a title, drawn as a line with only its left text, in its colour. */
public class TitleComponent extends LineComponent {
    public static TitleComponent builder() {
        return new TitleComponent();
    }

    /**
     * Drawn left-aligned; the client centres titles.
     */
    public TitleComponent text(String text) {
        left(text);
        return this;
    }

    public TitleComponent color(Color color) {
        this.color = color;
        return this;
    }
}
