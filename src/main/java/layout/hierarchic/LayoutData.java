package layout.hierarchic;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import layout.Graph2;

/**
 * What the edge orders of a layered graph read: for each edge (by its index) the layer it
 * leaves, its group and group order and its order among crossing edges, and for each node (by
 * its index) its position inside its layer. Groups and orders are 0 (none) unless set.
 */
class LayoutData {
	final Graph2 graph;
	final int[] edgeLayer;
	final int[] edgeGroup;
	final int[] nodeOrder;
	final int[] crossingOrder;
	final int[] edgeGroupOrder;

	LayoutData(Graph2 graph, EdgeMap layers, int[] nodeOrder) {
		this.graph = graph;
		// The array is kept by reference, so later changes to it show here.
		this.nodeOrder = nodeOrder;
		int edges = graph.edgeCount();
		// New Java arrays are zero-filled, which gives groups and orders their "none" value of 0.
		edgeLayer = new int[edges];
		edgeGroup = new int[edges];
		crossingOrder = new int[edges];
		edgeGroupOrder = new int[edges];
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			Edge2 e = ec.edge();
			// An edge lies in the layer of its source; edge indices must stay below edgeCount.
			edgeLayer[e.index()] = layers.getInt(e.getSource());
		}
	}
}
