package app.graph.layout;

import app.reflect.Edge2;
import layout.EdgeFlags;

/**
 * Told of the port flags chosen for an edge end.
 */
interface EdgeFlagsListener {
	/**
	 * source tells which end of the edge the flags were chosen for.
	 */
	void flagsAssigned(Edge2 edge, boolean source, EdgeFlags flags);
}
