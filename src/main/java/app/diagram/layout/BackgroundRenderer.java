package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Paints what lies under the graph in a view: by default a plain colour over the area to repaint.
 * Called in world coordinates with the world rectangle to fill.
 */
public class BackgroundRenderer {
    protected Graph2DView view;
    private Color color = Color.white;

    /** A renderer for the view it is later installed in. */
    public BackgroundRenderer() {
    }

    public BackgroundRenderer(Graph2DView view) {
        this.view = view;
    }

    public Color getBackgroundColor() {
        return color;
    }

    public void setBackgroundColor(Color color) {
        this.color = color;
    }

    public void paint(Graphics2D g, int x, int y, int w, int h) {
        // A null colour paints nothing and leaves whatever lay there.
        if (color != null) {
            Color c = g.getColor();
            g.setColor(color);
            g.fillRect(x, y, w, h);
            // The graphics colour is put back for the painting that follows.
            g.setColor(c);
        }
    }
}
