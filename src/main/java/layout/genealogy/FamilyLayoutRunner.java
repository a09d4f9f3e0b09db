package layout.genealogy;

import app.reflect.AttributeMap;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.stages.ComponentLayouter2;

/**
 * Runs a family tree layout: the component layouter lays out the graph and runs the family
 * positioner that the group members name; when no node names it (no family group formed) the
 * runner runs the positioner itself. Nothing is done for a graph the inner layouter refuses.
 */
final class FamilyLayoutRunner {
    private final FamilyTreeLayouter owner;
    private final ComponentLayouter2 components;
    private final FamilyPositioner positioner;
    private final InnerLayouter inner;

    FamilyLayoutRunner(FamilyTreeLayouter owner, ComponentLayouter2 components,
            FamilyPositioner positioner, InnerLayouter inner) {
        this.owner = owner;
        this.components = components;
        this.positioner = positioner;
        this.inner = inner;
    }

    void doLayout(Graph2 graph) {
        // A refused graph is left untouched; not even the component layouter runs.
        if (!inner.canLayout(graph)) {
            return;
        }
        components.doLayout(graph);
        AttributeMap layouters = graph.getData(ComponentLayouter2.LAYOUTER_KEY);
        // If any node names the positioner as its layouter, the component layouter has run it
        // already, and it is not run a second time.
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            if (layouters != null && layouters.get(nc.node()) == positioner) {
                return;
            }
        }
        // Otherwise nothing has run it, so it runs once over the whole graph.
        positioner.doLayout(graph);
    }
}
