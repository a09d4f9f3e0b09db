package app.graph.layout;

import java.util.Map;
import app.reflect.Node2;
import layout.Graph2;

/**
 * The order of the nodes of a layered graph, as its layers hold them: by layer, then by place in
 * the layer.
 */
class FamilyOrderer {

	/** Layer and place in the layer of each node. */
	private final Map<Node2, int[]> place;

	/** More than the places of the fullest layer. */
	private final int width;

	FamilyOrderer(Map<Node2, int[]> place, int width) {
		this.place = place;
		this.width = width;
	}

	private double orderOf(Graph2 graph, Node2 node) {
		int[] p = place.get(node);
		// width exceeds every place, so the layer decides first. Example: width 5, layer 2 and
		// place 3 give 13. Every node passed must be in place.
		return (double) p[0] * width + p[1];
	}

	static double orderOf(FamilyOrderer orderer, Graph2 graph, Node2 node) {
		return orderer.orderOf(graph, node);
	}
}
