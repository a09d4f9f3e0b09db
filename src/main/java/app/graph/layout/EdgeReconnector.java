/*
 * Moves one end of an edge from node to to node from. It first puts from back into the graph if it
 * was removed, and gives it the location and size of to, so that the edge geometry stays in place.
 */
package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.Node2;

class EdgeReconnector {
	final Edge2 edge;
	final Node2 from;
	final Node2 to;
	private final GraphTransformer owner;

	EdgeReconnector(GraphTransformer owner, Edge2 edge, Node2 from, Node2 to) {
		this.owner = owner;
		this.edge = edge;
		this.from = from;
		this.to = to;
	}

	private void reconnect() {
		// Precondition: to must be an endpoint of the edge; otherwise a RuntimeException is thrown
		// before anything changes.
		if (edge.source() != to && edge.target() != to) {
			throw new RuntimeException("Edge should contain endpoint "+to);
		}
		if (! owner.graph.contains(from)) {
			owner.graph.reinsertNode(from);
		}
		owner.graph.setLocation(from, owner.graph.getLocation(to));
		owner.graph.setSize(from, owner.graph.getSize(to));
		// The source is checked first, so for a self-loop on to only the source end is moved to
		// from.
		boolean edgeStart = edge.source() == to;
		if (edgeStart) {
			owner.graph.changeEdge(edge, from, edge.target());
		}
		else {
			owner.graph.changeEdge(edge, edge.source(), from);
		}
	}

	static void reconnectEdge(EdgeReconnector reconnector) {
		reconnector.reconnect();
	}
}
