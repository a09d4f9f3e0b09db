/*
 * Lets a forwarding placer hand its secondary placer to its node's children for the layout. apply
 * gives it to each child that has no placer, creating the placer map if the graph lacks one, and
 * records those children; run, called afterwards, clears just those entries and drops a map apply
 * created.
 */
package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import graph.edit.DataMapFactory;
import layout.Graph2;

import java.util.ArrayList;
import java.util.List;

/**
 * The forwarding placer's step: while the tree is laid out, the children of its node that have
 * no placer of their own get the forwarding placer's secondary placer (under
 * LayoutContext.NODE_PLACER_KEY); run takes those entries away again.
 */
class NodeLayout implements LayoutResult {

    private final Graph2 graph;
    private final Node2 node;
    private final ForwardingPlacer placer;
    /**
     * Only these children are cleared by run, so placers set elsewhere stay.
     */
    private final List given = new ArrayList();
    private NodeMapping created;

    NodeLayout(LayoutContext context, Graph2 graph, Node2 node, ForwardingPlacer placer) {
        this.graph = graph;
        this.node = node;
        this.placer = placer;
    }

    public void apply(NodeMapping placers, NodeMapping boxes, NodeMapping connectors) {
        AttributeMap map = graph.getData(LayoutContext.NODE_PLACER_KEY);
        if (map == null) {
            created = DataMapFactory.createMap();
            graph.addData(LayoutContext.NODE_PLACER_KEY, created);
            map = created;
        }
        // Only a NodeMapping can be written; otherwise no child gets a placer and run has nothing
        // to undo.
        if (!(map instanceof NodeMapping)) {
            return;
        }
        for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
            Node2 child = ec.edge().getTarget();
            // A child with its own placer keeps it.
            if (map.get(child) == null) {
                ((NodeMapping) map).set(child, ForwardingPlacer.secondaryOf(placer));
                given.add(child);
            }
        }
    }

    public void run() {
        AttributeMap map = graph.getData(LayoutContext.NODE_PLACER_KEY);
        for (int i = 0; i < given.size(); i++) {
            ((NodeMapping) map).set(given.get(i), null);
        }
        given.clear();
        // A map the graph already had stays in place.
        if (created != null) {
            graph.removeData(LayoutContext.NODE_PLACER_KEY);
            created = null;
        }
    }
}
