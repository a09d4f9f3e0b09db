package app.diagram.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

/**
 * Paints edges (with their bends and labels) below nodes (with their labels), or nodes first when
 * edges are to lie on top; group nodes lie below the edges either way. Edges in graph order,
 * nodes in the RenderOrderBuilder's order (each group before its members).
 */
public class DefaultElementOrder implements ElementOrder {
    private boolean edgesFirst = true;

    public boolean isEdgesFirst() {
        return edgesFirst;
    }

    public void setEdgesFirst(boolean edgesFirst) {
        this.edgesFirst = edgesFirst;
    }

    public Iterator forward(Graph2D graph, int types) {
        return collect(graph, types).iterator();
    }

    public Iterator backward(Graph2D graph, int types) {
        ArrayList all = collect(graph, types);
        // The exact reverse of forward, so the element painted last comes first.
        Collections.reverse(all);
        return all.iterator();
    }

    private ArrayList collect(Graph2D graph, int types) {
        ArrayList all = new ArrayList();
        // Built anew on each call, so the order follows the graph as it is at that moment.
        ArrayList nodes = new RenderOrderBuilder(graph).build();
        // group nodes lie below the edges, which may run between their members
        addNodes(graph, types, all, edgesFirst ? RenderOrderBuilder.takeGroups(graph, nodes) : nodes);
        for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            EdgeRealizer r = graph.getRealizer(e);
            // Each edge is followed at once by its own bends and labels, so the mask filters by
            // kind but keeps them grouped per edge; e.g. EDGES | BENDS on an edge with two bends
            // gives the edge, then bend 0, then bend 1.
            if ((types & EDGES) != 0) {
                all.add(e);
            }
            if ((types & BENDS) != 0) {
                // Bends are added even when EDGES is not asked for.
                for (int i = 0; i < r.bendCount(); i++) {
                    all.add(r.getBend(i));
                }
            }
            if ((types & EDGE_LABELS) != 0) {
                for (int i = 0; i < r.labelCount(); i++) {
                    all.add(r.getLabel(i));
                }
            }
        }
        // When edges lie on top, all nodes were added before the loop and none follow the edges.
        if (edgesFirst) {
            addNodes(graph, types, all, nodes);
        }
        return all;
    }

    private static void addNodes(Graph2D graph, int types, ArrayList all, ArrayList nodes) {
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            Node2 n = (Node2) it.next();
            if ((types & NODES) != 0) {
                all.add(n);
            }
            // Labels follow their own node directly, ahead of the next node.
            if ((types & NODE_LABELS) != 0) {
                NodeRealizer r = graph.getRealizer(n);
                for (int i = 0; i < r.labelCount(); i++) {
                    all.add(r.getLabel(i));
                }
            }
        }
    }
}
