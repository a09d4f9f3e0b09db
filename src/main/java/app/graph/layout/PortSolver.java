package app.graph.layout;

import app.geom.Route;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;

/**
 * What EdgeRouter asks about an edge's labels: their hints, and which way the edge runs.
 */
public class PortSolver {

	/** The edge's label hints under ConstraintKind.EDGE_HINTS, or null when there are none. */
	Hint[] hintsFor(Graph2 graph, Edge2 edge) {
		final AttributeMap hints = graph.getAttributes(ConstraintKind.EDGE_HINTS);
		// The cast expects the values under EDGE_HINTS to be Hint arrays.
		return hints == null ? null : (Hint[]) hints.get(edge);
	}

	/** An edge runs forward unless its record says it was reversed. */
	boolean isForward(Edge2 edge, Route route, PortLookup metrics) {
		// Only the edge record decides the direction; the route is not consulted.
		return !metrics.getEdgeRecord(edge).isReversed();
	}
}
