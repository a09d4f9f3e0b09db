package app.diagram.layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * The dynamic element order of a {@link ModeSwitchingStrategy}: the nailed-down order (edges below
 * nodes; labels in their own top layers when strict), cut down each time it is asked for to the
 * elements that meet an area: the given one, or when that is null the part of the world its view
 * shows at that moment.
 */
class DynamicStrategy extends StaticStrategy {
    private final Graph2DView host;
    private final Rectangle2D area;

    DynamicStrategy(Graph2DView host, Rectangle2D area) {
        this.host = host;
        this.area = area;
    }

    ArrayList order(Graph2D graph, int types) {
        // The visible area is read on each call, so scrolling or zooming changes the cut without a
        // new strategy.
        Rectangle2D a = area != null ? area : host.getVisibleRect2D();
        ArrayList all = super.order(graph, types);
        // The base order is filtered in place, so the kept elements keep their relative order.
        all.removeIf(o -> !meets(graph, o, a));
        return all;
    }

    private static boolean meets(Graph2D graph, Object o, Rectangle2D a) {
        if (o instanceof Node2) {
            return graph.getRealizer((Node2) o).getBoundingBox().intersects(a);
        }
        if (o instanceof Edge2) {
            // A straight or bent edge has an empty box along an axis; grow it so it can still meet.
            Rectangle2D r = graph.getRealizer((Edge2) o).getBoundingBox();
            return a.intersects(r.getX() - 1, r.getY() - 1, r.getWidth() + 2, r.getHeight() + 2);
        }
        if (o instanceof Bend) {
            // A bend is a point, so it counts only when the area contains it.
            return a.contains(((Bend) o).getX(), ((Bend) o).getY());
        }
        if (o instanceof TextLabel) {
            return ((TextLabel) o).getBox().intersects(a);
        }
        // Elements of any other kind are always kept.
        return true;
    }
}
