/*
 * Holds one edge together with a single segment of its route, read back through static accessors
 * that take the item.
 */
package app.layout.routing.grid;

import app.geom.Segment;
import app.reflect.Edge2;

/**
 * One axis-parallel piece of an edge's route.
 */
class EdgeItem
{
	private final Edge2 edge;
	private final Segment piece;

	EdgeItem(Edge2 edge, Segment piece)
	{
		this.edge = edge;
		this.piece = piece;
	}

	static Edge2 getEdge(EdgeItem item)
	{
		return item.edge;
	}

	/**
	 * Returns the route segment given at construction.
	 */
	static Segment getNodeView(EdgeItem item)
	{
		return item.piece;
	}
}
