package layout.genealogy;

import app.graph.layout.EdgeLinker;
import app.reflect.AttributeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.Layouter2;
import layout.hierarchic.ConstraintFactory;
import layout.hierarchic.HierarchicLayouter;

/**
 * Runs the node layouter of a {@link FamilyTreeLayouter}. A hierarchic layouter is given the
 * family tree's distances and constraints first: each family node shares the layer of its
 * parents and lies between the first two of them, so that the parents stand beside it and the
 * children come below. Any other layouter runs as it is.
 */
final class InnerLayouter implements Layouter2 {
    private final FamilyTreeLayouter owner;
    private final Layouter2 core;

    InnerLayouter(FamilyTreeLayouter owner, Layouter2 core) {
        this.owner = owner;
        this.core = core;
    }

    public boolean canLayout(Graph2 graph) {
        return core.canLayout(graph);
    }

    public void doLayout(Graph2 graph) {
        AttributeMap types = graph.getData(FamilyTreeLayouter.FAMILY_TYPE_KEY);
        // Without the family type map or a hierarchic core, no distances or constraints are
        // applied.
        if (!(core instanceof HierarchicLayouter) || types == null) {
            core.doLayout(graph);
            return;
        }
        HierarchicLayouter layouter = (HierarchicLayouter) core;
        // These spacings stay set on the layouter after the layout.
        layouter.setLayerSpacing(FamilyTreeLayouter.accessLayerDistance(owner));
        layouter.setNodeSpacing(FamilyTreeLayouter.accessSiblingDistance(owner));
        ConstraintFactory constraints = layouter.createConstraintFactory(graph);
        AttributeMap linkers = graph.getData(EdgeLinker.ORDER_KEY);
        // A linker the graph already holds is used and left alone; only a linker made here is
        // disposed below.
        EdgeLinker ownLinker = linkers == null ? layouter.createEdgeLinker(graph) : null;
        EdgeLinker linker = ownLinker != null ? ownLinker : (EdgeLinker) linkers.get(null);
        try {
            for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
                Node2 family = nc.node();
                if (!FamilyTreeLayouter.FAMILY_VALUE.equals(types.get(family))) {
                    continue;
                }
                Node2 first = null;
                for (NodeCursor2 parents = family.predecessors(); parents.ok(); parents.next()) {
                    Node2 parent = parents.node();
                    // Each parent shares the family's layer.
                    constraints.addSameLayer(family, parent);
                    // The links run from the first parent to the family and from the family to
                    // each later parent, so the family lies after the first parent and before the
                    // others.
                    if (first == null) {
                        first = parent;
                        linker.link(parent, family);
                    } else {
                        linker.link(family, parent);
                    }
                }
            }
            core.doLayout(graph);
        } finally {
            // Disposed in the finally, so the constraints do not hold for later layouts of the
            // graph, even after a failed one.
            constraints.dispose();
            if (ownLinker != null) {
                ownLinker.dispose();
            }
        }
    }
}
