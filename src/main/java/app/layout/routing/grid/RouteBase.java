package app.layout.routing.grid;

import app.geom.Segment;
import layout.NodeInfo;
import app.reflect.Edge2;

/**
 * The route of an edge as the router hands it out: the edge, the side bit of the source where it
 * leaves, and either the direction it leaves in with the borders it crosses at its ends, or the
 * straight line it takes.
 */
class RouteBase
{
	private final Edge2 edge;
	private final int side;
	private NodeInfo nodeInfo;
	private Range sourceRange, targetRange, channel;
	private Segment line;
	private Key2 key;

	/**
	 * A route with bends: the direction and the ranges are set, and the line stays null.
	 */
	RouteBase(Edge2 edge, int side, NodeInfo next, Range node, Range channel1, Range channel2)
	{
		this.edge = edge;
		this.side = side;
		this.nodeInfo = next;
		this.sourceRange = node;
		this.targetRange = channel1;
		this.channel = channel2;
	}

	/**
	 * A straight route: only the line is set, so the direction and the ranges are null.
	 */
	RouteBase(Edge2 edge, int side, Segment line)
	{
		this.edge = edge;
		this.side = side;
		this.line = line;
	}

	/** The direction the route leaves its source in; null for a straight route. */
	NodeInfo getNodeInfo()
	{
		return nodeInfo;
	}

	/** The straight line of a route without bends; null for other routes. */
	Segment getLine()
	{
		return line;
	}

	/**
	 * The key stays null until set; a route can be made before its bundle is known.
	 */
	public void setKey(Key2 key)
	{
		this.key = key;
	}
}
