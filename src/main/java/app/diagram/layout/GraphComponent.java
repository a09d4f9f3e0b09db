/*
 * A graph that draws itself: it paints each edge through that edge's realizer, in full or sloppy
 * form, reports its bounding box and finds nodes at a point.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import app.reflect.EdgeCursor2;
import app.reflect.Node2;

final class GraphComponent extends Graph2D implements Drawable {

    /**
     * Default node and edge realizers are set at construction, before anything is drawn.
     */
    GraphComponent() {
        super();
        setDefaultNodeRealizer(new ShapeNodeRealizer());
        setDefaultEdgeRealizer(new PolyLineEdgeRealizer());
    }

    public void paint(Graphics2D gfx) {
        EdgeCursor2 cursor = edges();
        while (cursor.hasCurrent()) {
            this.getRealizer(cursor.current()).paint(gfx);
            cursor.next();
            // When NodeRealizer.flowFlag is set, the loop ends after the first edge.
            if (NodeRealizer.flowFlag) {
                break;
            }
        }
    }

    /**
     * Same walk as paint, but calls paintSloppy on each edge realizer.
     */
    public void paintSloppy2(Graphics2D gfx) {
        EdgeCursor2 cursor = edges();
        while (cursor.hasCurrent()) {
            this.getRealizer(cursor.current()).paintSloppy(gfx);
            cursor.next();
            if (NodeRealizer.flowFlag) {
                break;
            }
        }
    }

    public Rectangle getBounds() {
        return getBoundingBox();
    }

    /**
     * Looks up the node through findNode, using the point's double coordinates.
     */
    Node2 nodeAt(Point2D point) {
        return findNode(point.getX(), point.getY());
    }
}
