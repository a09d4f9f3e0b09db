package layout;

import app.geom.Rect;
import app.reflect.NodeCursor2;
import java.awt.geom.Rectangle2D;

/** Helpers over node and edge layouts of a layout graph. */
public final class RouteUtil {
    private RouteUtil() {
    }

    /** The box around the nodes of the cursor (walked from its first); empty when it has none. */
    public static Rectangle2D bounds(Graph2 graph, NodeCursor2 nodes) {
        Rectangle2D box = null;
        for (nodes.toFirst(); nodes.ok(); nodes.next()) {
            Rect r = graph.boundsOf(nodes.node());
            Rectangle2D b = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
            if (box == null) {
                box = b;
            } else {
                box.add(b);
            }
        }
        return box != null ? box : new Rectangle2D.Double();
    }
}
