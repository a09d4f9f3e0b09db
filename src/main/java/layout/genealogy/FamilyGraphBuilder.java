package layout.genealogy;

import app.reflect.AttributeMap;
import app.reflect.EdgeMap;
import app.reflect.NodeCursor2;
import graph.edit.NodeSelection;
import layout.Graph2;
import layout.Layouter2;
import layout.grouping.LayoutKeys;

/**
 * Gives the inner layouter of a {@link FamilyTreeLayouter} the graph of the individuals and
 * families alone: the group nodes flagged under {@link LayoutKeys#GROUP_FLAG} are taken out for
 * the inner layout and put back afterwards. The caller's own grouping is kept with it: the nodes
 * hidden by the selection, the caller's group flags, and for each node whether it stands for a
 * caller group, its group label, its id and its insets.
 */
final class FamilyGraphBuilder implements Layouter2 {
    private final FamilyTreeLayouter owner;
    private final Layouter2 inner;
    final NodeSelection callerGroups;
    final AttributeMap callerRootFlags;
    final EdgeMap groupFlags;
    final EdgeMap labels;
    final EdgeMap ids;
    final EdgeMap insets;

    FamilyGraphBuilder(FamilyTreeLayouter owner, Layouter2 inner, NodeSelection callerGroups,
            AttributeMap callerRootFlags, EdgeMap groupFlags, EdgeMap labels, EdgeMap ids,
            EdgeMap insets) {
        this.owner = owner;
        this.inner = inner;
        this.callerGroups = callerGroups;
        this.callerRootFlags = callerRootFlags;
        this.groupFlags = groupFlags;
        this.labels = labels;
        this.ids = ids;
        this.insets = insets;
    }

    /**
     * The inner layouter is asked about the full graph, with the group nodes still in it.
     */
    public boolean canLayout(Graph2 graph) {
        return inner.canLayout(graph);
    }

    public void doLayout(Graph2 graph) {
        // Without the flag map nothing is hidden and the inner layouter gets the whole graph.
        AttributeMap roots = graph.getData(LayoutKeys.GROUP_FLAG);
        NodeSelection hidden = new NodeSelection(graph);
        if (roots != null) {
            for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
                if (roots.getBool(nc.node())) {
                    hidden.removeNode(nc.node());
                }
            }
        }
        // The finally puts the hidden nodes back even when the inner layouter throws.
        try {
            inner.doLayout(graph);
        } finally {
            hidden.reinsertPending();
        }
    }
}
