package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Paints a node realizer's shape (its box, or a shape realizer's shape) with its fill and line.
 */
public class DefaultNodePainter implements NodePainter {
    public void paint(NodeRealizer context, Graphics2D g) {
        // Only a ShapeNodeRealizer gives its own shape; any other realizer is drawn as its box.
        Shape shape = context instanceof ShapeNodeRealizer ? ((ShapeNodeRealizer) context).getShape() : new Rectangle2D.Double(context.getX(), context.getY(), context.getWidth(), context.getHeight());
        // A null fill colour leaves the inside unpainted; the outline is drawn either way.
        if (context.getFillColor() != null) {
            g.setColor(context.getFillColor());
            g.fill(shape);
        }
        g.setColor(context.getLineColor());
        g.setStroke(context.getLineType());
        g.draw(shape);
    }

    public void paintSloppy(NodeRealizer context, Graphics2D g) {
        // The same as the full paint: there is no cheaper form.
        paint(context, g);
    }
}
