package app.graph.hierarchy;

import app.diagram.layout.Anchor;
import app.diagram.layout.Graph2DView;
import app.diagram.layout.NodeRealizer;
import app.reflect.Node2;

/**
 * The handle of a press on a group node's state part: when the press is released on that part
 * again, the group is toggled (a group is folded, a folder unfolded) and the view repainted.
 */
abstract class PointMetricsBase implements Anchor {
    private final NodeRealizer realizer;
    private final Graph2DView host;

    PointMetricsBase(NodeRealizer realizer, Graph2DView host) {
        this.realizer = realizer;
        this.host = host;
    }

    /** Whether the point lies on the realizer's state part. */
    protected abstract boolean containsPoint(NodeRealizer realizer, double x, double y);

    public void mouseReleasedLeft(double x, double y) {
        Node2 node = realizer.getNode();
        GroupManager manager = node == null ? null : GroupManager.managerOf(node.getGraph());
        if (manager == null || !containsPoint(realizer, x, y)) {
            return;
        }
        if (manager.isFolderNode(node)) {
            manager.openFolder(node);
        } else if (manager.isGroupNode(node)) {
            manager.closeGroup(node);
        }
        host.updateView();
    }
}
