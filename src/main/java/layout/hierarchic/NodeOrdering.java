package layout.hierarchic;

import app.reflect.EdgeCursor2;
import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The median rule of the layer ordering: a node goes where the median of its neighbours in the
 * layer above, or in the layer below, lies.
 */
class NodeOrdering {
	/**
	 * Held by reference, so positions changed in the array show in later medians.
	 */
	private final int[] position;

	/**
	 * @param position the position of each node inside its layer, by node index
	 */
	NodeOrdering(int[] position) {
		this.position = position;
	}

	/**
	 * Returns the median position of the sources of the edges entering node, the mean of the two
	 * middle ones for an even count, or the node's own position if no edge enters it.
	 */
	double median(Node2 node) {
		List edges = new ArrayList();
		for (EdgeCursor2 ec = node.inEdges(); ec.ok(); ec.next()) {
			edges.add(ec.edge());
		}
		if (edges.isEmpty()) {
			// A node with no entering edge keeps its own position.
			return position[node.index()];
		}
		// Sorted by the position of each edge's source, so the middle entries give the median.
		Collections.sort(edges, new NodePosComparator(this, position));
		// With 4 edges, middle is 2 and the sources at indexes 1 and 2 are averaged; with 3 edges,
		// index 1 alone is used.
		int middle = edges.size() / 2;
		double median = position[((Edge2) edges.get(middle)).getSource().index()];
		if (edges.size() % 2 == 0) {
			median = (median + position[((Edge2) edges.get(middle - 1)).getSource().index()]) / 2;
		}
		return median;
	}

	/**
	 * Returns the median position of the targets of the edges leaving node, the mean of the two
	 * middle ones for an even count, or the node's own position if no edge leaves it.
	 */
	double medianBelow(Node2 node) {
		List edges = new ArrayList();
		for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
			edges.add(ec.edge());
		}
		if (edges.isEmpty()) {
			return position[node.index()];
		}
		// This mirrors median but works over out-edges and their targets.
		Collections.sort(edges, new EndpointComparator(new EndpointMetrics(position)));
		int middle = edges.size() / 2;
		double median = position[((Edge2) edges.get(middle)).getTarget().index()];
		if (edges.size() % 2 == 0) {
			median = (median + position[((Edge2) edges.get(middle - 1)).getTarget().index()]) / 2;
		}
		return median;
	}
}
