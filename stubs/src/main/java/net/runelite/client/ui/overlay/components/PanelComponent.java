package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game client: draws its children one under the other inside a border (left, top, right, bottom). */
public class PanelComponent {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Rectangle border = new Rectangle();
    private Dimension preferredSize = new Dimension();

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setBorder(Rectangle border) {
        this.border = border;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /**
     * Draws no background, unlike the client's panel, which fills one behind its children.
     */
    public Dimension render(Graphics2D graphics) {
        int y = border.y;
        for (LayoutableRenderableEntity child : children) {
            child.setPreferredSize(new Dimension(preferredSize.width - border.x - border.width, 0));
            graphics.translate(border.x, y);
            int height = child.render(graphics).height;
            graphics.translate(-border.x, -y);
            y += height;
        }
        return new Dimension(preferredSize.width, y + border.height);
    }
}
