package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

/** Stand-in for the game client: a centred title line; builder() gives the component itself to fill. */
public class TitleComponent implements LayoutableRenderableEntity {
    private String text;
    private Color color = Color.WHITE;
    private int width;

    public static TitleComponent builder() {
        return new TitleComponent();
    }

    public TitleComponent text(String text) {
        this.text = text;
        return this;
    }

    public TitleComponent color(Color color) {
        this.color = color;
        return this;
    }

    public TitleComponent build() {
        return this;
    }

    @Override
    public void setPreferredSize(Dimension size) {
        width = size.width;
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        FontMetrics metrics = graphics.getFontMetrics();
        graphics.setColor(color);
        graphics.drawString(text, (width - metrics.stringWidth(text)) / 2, metrics.getAscent());
        return new Dimension(width, metrics.getHeight());
    }
}
