package app.graph.hierarchy;

import app.diagram.layout.Graph2D;
import app.geom.Insets2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.awt.geom.Rectangle2D;

/**
 * Works out the box of a group realizer from the group's members: the union of the members' boxes,
 * grown by the insets.
 */
class GroupLayoutNodeHost {
    /**
     * The members' bounds grown by the insets; the realizer's own box when the group has no members
     * in its graph (it is closed, empty or in no hierarchy).
     */
    Rectangle2D getBoundsFor(GroupNode group) {
        Node2 node = group.getNode();
        // A node in no graph, or in a graph with no manager, has no members; the realizer's own
        // box is used.
        GroupManager manager = node == null ? null : GroupManager.managerOf(node.getGraph());
        Rectangle2D bounds = null;
        if (manager != null && node.getGraph() instanceof Graph2D) {
            Graph2D graph = (Graph2D) node.getGraph();
            for (NodeCursor2 nc = manager.getChildren(node); nc.ok(); nc.next()) {
                // Only members in the group's own graph count; a folder's members sit in its inner
                // graph and are skipped.
                if (nc.node().getGraph() == graph) {
                    Rectangle2D box = graph.getRealizer(nc.node()).getBoundingBox();
                    if (bounds == null) {
                        bounds = box;
                    } else {
                        // union writes its result back into bounds, so bounds grows with each
                        // member.
                        Rectangle2D.union(bounds, box, bounds);
                    }
                }
            }
        }
        if (bounds == null) {
            return new Rectangle2D.Double(group.getX(), group.getY(), group.getWidth(), group.getHeight());
        }
        Insets2 insets = group.getInsets();
        // Example: members spanning (10,20) 100x50 with insets of 5 on every side give (5,15)
        // 110x60.
        return new Rectangle2D.Double(bounds.getX() - insets.left, bounds.getY() - insets.top,
                bounds.getWidth() + insets.left + insets.right,
                bounds.getHeight() + insets.top + insets.bottom);
    }

    Insets2 getInsetsFor(GroupNode group) {
        return group.getInsets();
    }

    /** Sets the group's box to the members' bounds with the recorded margins. */
    void refresh(GroupNode group) {
        // A closed group keeps the box it has; its members do not decide its size.
        if (group.isClosed()) {
            return;
        }
        Rectangle2D bounds = getBoundsFor(group);
        // The overflow margins widen the box beyond the insets; a leftOverflow of 2 moves x 2 left
        // and adds 2 to the width.
        group.setFrame(bounds.getX() - group.leftOverflow, bounds.getY() - group.topOverflow,
                bounds.getWidth() + group.leftOverflow + group.rightOverflow,
                bounds.getHeight() + group.topOverflow + group.bottomOverflow);
    }
}
