package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;

/** Stand-in for the game client: one line of a panel, drawn at the top left of the graphics it is given. */
public interface LayoutableRenderableEntity {
    Dimension render(Graphics2D graphics);

    void setPreferredSize(Dimension size);
}
