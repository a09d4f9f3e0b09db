package app.graph.hierarchy;

import app.diagram.layout.Graph2DView;
import app.diagram.layout.HitInfo;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.PointerHandler;
import app.reflect.Node2;

import java.awt.Cursor;

/**
 * The handle of a press on a group node's state part: when the press is released on that part
 * again, the group is toggled (a group is folded, a folder unfolded) and the view repainted. Over
 * the part the pointer shows a hand.
 */
abstract class PointMetricsBase implements PointerHandler {
    private final NodeRealizer realizer;
    private final Graph2DView host;

    PointMetricsBase(NodeRealizer realizer, Graph2DView host) {
        this.realizer = realizer;
        this.host = host;
    }

    /** Whether the point lies on the realizer's state part. */
    protected abstract boolean containsPoint(NodeRealizer realizer, double x, double y);

    /** The handle is only made for a press on the part: there is nothing to note. */
    public void press(Graph2DView view, HitInfo hit, NodeRealizer gc) {
    }

    public boolean contains(double x, double y) {
        // The test uses the realizer's geometry as it is at the time of the call.
        return containsPoint(realizer, x, y);
    }

    public Cursor cursorFor(Graph2DView gc) {
        return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    public void mouseReleasedLeft(double x, double y) {
        Node2 node = realizer.getNode();
        GroupManager manager = node == null ? null : GroupManager.managerOf(node.getGraph());
        // A detached realizer, a graph with no manager, or a release off the state part leaves the
        // group as it is.
        if (manager == null || !contains(x, y)) {
            return;
        }
        // A node that is neither folder nor group is not toggled, but the view is still updated.
        if (manager.isFolderNode(node)) {
            manager.openFolder(node);
        } else if (manager.isGroupNode(node)) {
            manager.closeGroup(node);
        }
        host.updateView();
    }
}
