package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** Stand-in for the game client: a line with text on the left and on the right; builder() gives the component itself. */
public class LineComponent implements LayoutableRenderableEntity {
    protected Color color = Color.WHITE;
    private String left;
    private String right;
    private int width;

    public static LineComponent builder() {
        return new LineComponent();
    }

    public LineComponent left(String left) {
        this.left = left;
        return this;
    }

    public LineComponent right(String right) {
        this.right = right;
        return this;
    }

    public LineComponent build() {
        return this;
    }

    public String getRight() {
        return right;
    }

    @Override
    public void setPreferredSize(Dimension size) {
        width = size.width;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        // Both texts take one colour; the client's line has a left and a right colour.
        graphics.setColor(color);
        graphics.drawString(left, 0, metrics.getAscent());
        if (right != null) {
            graphics.drawString(right, width - metrics.stringWidth(right), metrics.getAscent());
        }
        return new Dimension(width, metrics.getHeight());
    }
}
