/*
 * After the optional core layouter has run, doLayout makes two passes over the graph. The first
 * moves family nodes next to their two parents, and the second fits each group node to its
 * members. The family-alignment switch, the group roots and the insets are all read from the
 * owner. Families move first so that the group bounds enclose their final places.
 */
package layout.genealogy;

import app.geom.Insets2;
import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.Layouter2;
import layout.grouping.LayoutKeys;

/**
 * Finishes a family tree layout, after the given layouter if there is one: with aligned families
 * each family node of two parents is set level with them and centred in the free room around it
 * in its row; then each family group node is set around its members, grown by its insets.
 */
final class FamilyPositioner implements Layouter2 {
    private final FamilyTreeLayouter owner;
    /**
     * May be null; canLayout is then true and doLayout only adjusts the positions the graph
     * already has.
     */
    private final Layouter2 core;

    FamilyPositioner(FamilyTreeLayouter owner, Layouter2 core) {
        this.owner = owner;
        this.core = core;
    }

    public boolean canLayout(Graph2 graph) {
        return core == null || core.canLayout(graph);
    }

    public void doLayout(Graph2 graph) {
        if (core != null) {
            core.doLayout(graph);
        }
        AttributeMap types = graph.getData(FamilyTreeLayouter.FAMILY_TYPE_KEY);
        if (types != null && FamilyTreeLayouter.accessAlignFamilies(owner)) {
            for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
                Node2 family = nc.node();
                NodeCursor2 parents = family.predecessors();
                // The size check comes before the two reads below, so each family node taken here
                // has exactly two predecessors.
                if (!FamilyTreeLayouter.FAMILY_VALUE.equals(types.get(family)) || parents.size() != 2) {
                    continue;
                }
                Node2 a = parents.node();
                parents.next();
                Node2 b = parents.node();
                // For example, parent centres at y 100 and 140 give 120, so a family node of
                // height 20 gets its top at 110.
                double y = (graph.centerOf(a).y + graph.centerOf(b).y) / 2;
                graph.setLocation(family, graph.getX(family), y - graph.getHeight(family) / 2);
                // centred in the free room around it in its row, which is between the parents
                // when they are its neighbours
                double left = -Double.MAX_VALUE;
                // The room is bounded by the nearest right edge of any node to the left and the
                // nearest left edge of any node to the right; only nodes that overlap the family
                // vertically at its new y count.
                double right = Double.MAX_VALUE;
                for (NodeCursor2 others = graph.nodeCursor(); others.ok(); others.next()) {
                    Node2 other = others.node();
                    if (other == family || graph.getY(other) >= graph.getY(family) + graph.getHeight(family)
                            || graph.getY(family) >= graph.getY(other) + graph.getHeight(other)) {
                        continue;
                    }
                    // Nodes that overlap the family horizontally fit neither branch and do not
                    // bound the room.
                    if (graph.getX(other) + graph.getWidth(other) <= graph.getX(family)) {
                        left = Math.max(left, graph.getX(other) + graph.getWidth(other));
                    } else if (graph.getX(other) >= graph.getX(family) + graph.getWidth(family)) {
                        right = Math.min(right, graph.getX(other));
                    }
                }
                // The family is centred only with a neighbour on both sides; for example, left
                // 100, right 200 and width 30 give x 135.
                if (left > -Double.MAX_VALUE && right < Double.MAX_VALUE) {
                    graph.setLocation(family, (left + right - graph.getWidth(family)) / 2, graph.getY(family));
                }
            }
        }
        EdgeList roots = FamilyTreeLayouter.accessGroupRoots(owner);
        AttributeMap ids = graph.getData(LayoutKeys.GROUP_DATA);
        AttributeMap groups = graph.getData(LayoutKeys.GROUP_PARENT);
        EdgeMap insets = FamilyTreeLayouter.accessNodeInsets(owner);
        // Insets may be absent, in which case groups fit their members tightly.
        if (roots == null || ids == null || groups == null) {
            return;
        }
        for (NodeCursor2 rc = roots.cursor(); rc.ok(); rc.next()) {
            Node2 root = rc.node();
            Object id = ids.get(root);
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
            double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
                Node2 member = nc.node();
                // Members are nodes whose parent id equals the root's id; a root without an id
                // gathers none.
                if (member != root && id != null && id.equals(groups.get(member))) {
                    minX = Math.min(minX, graph.getX(member));
                    minY = Math.min(minY, graph.getY(member));
                    maxX = Math.max(maxX, graph.getX(member) + graph.getWidth(member));
                    maxY = Math.max(maxY, graph.getY(member) + graph.getHeight(member));
                }
            }
            // With no members the minimum stays above the maximum, so the group node keeps its
            // bounds.
            if (minX > maxX) {
                continue;
            }
            Insets2 in = insets == null ? null : (Insets2) insets.get(root);
            if (in != null) {
                minX -= in.left;
                minY -= in.top;
                maxX += in.right;
                maxY += in.bottom;
            }
            graph.setLocation(root, minX, minY);
            graph.setSize(root, maxX - minX, maxY - minY);
        }
    }
}
