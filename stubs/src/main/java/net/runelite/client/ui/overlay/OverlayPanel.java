package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;

import net.runelite.client.ui.overlay.components.PanelComponent;

/** Stand-in for the game client: an overlay that draws the panel its render fills, then empties it for the next frame. */
public abstract class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private OverlayPosition position;

    public Dimension render(Graphics2D graphics) {
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }

    /**
     * Stored but never read; every overlay draws at the top left.
     */
    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    public PanelComponent getPanelComponent() {
        return panelComponent;
    }
}
