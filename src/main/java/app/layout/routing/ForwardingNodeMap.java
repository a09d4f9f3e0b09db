package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.util.MapAdapter;
import layout.Graph2;
import layout.Shape;

import java.awt.geom.Rectangle2D;

/**
 * The boxes a wrapped placer starts from: for the representative of a collapsed group, the
 * outline of the whole group, so the subtree below makes room for it; for other nodes, the
 * driver's own.
 */
class ForwardingNodeMap extends MapAdapter {

    private final WrappingPlacer placer;
    private final AttributeMap boxes;

    ForwardingNodeMap(WrappingPlacer placer, AttributeMap boxes) {
        this.placer = placer;
        this.boxes = boxes;
    }

    public Object get(Object key) {
        NodeBox group = boxOf(placer, (Node2) key);
        // The group outline wins over the driver's box; nodes without one fall through to it.
        return group != null ? group : boxes.get(key);
    }

    /**
     * The group outline as a box relative to the node's centre, or null without one. The outline
     * is kept in the placer's frame relative to the node's top centre.
     */
    static NodeBox boxOf(WrappingPlacer placer, Node2 node) {
        // No placer, or no outline recorded for the node, means no group box.
        Rectangle2D outline = placer == null ? null : (Rectangle2D) NodeFilter.boundsOf(WrappingPlacer.filterOf(placer)).get(node);
        if (outline == null) {
            return null;
        }
        Orientation o = placer.getOrientation();
        Shape s = ((Graph2) node.getGraph()).getShape(node);
        Bounds own = new Bounds(0, 0, 0, 0);
        // own is the node's shape in the placer's frame; its min y is the step from the top edge
        // to the centre there.
        own.transform(o.getInverse(), new Bounds(-s.getWidth() / 2, s.getWidth() / 2, -s.getHeight() / 2, s.getHeight() / 2));
        Bounds real = new Bounds(0, 0, 0, 0);
        // Adding own's min y moves the outline from top-centre to centre coordinates, then o maps
        // it back: identity orientation, a node 30 high and outline y 0 to 50 give -15 to 35.
        real.transform(o, new Bounds(outline.getMinX(), outline.getMaxX(), outline.getMinY() + own.getMinY(), outline.getMaxY() + own.getMinY()));
        return new NodeBox(node, real.getMinX(), real.getMinY(), real.getWidth(), real.getHeight());
    }
}
