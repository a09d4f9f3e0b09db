package app.layout.routing.grid;

import app.reflect.Edge2;
import java.util.HashMap;
import java.util.Map;
import layout.NodeInfo;

/**
 * The links of a step's grid, one per cell and direction (kept in the cells), and the routes
 * found, per edge.
 */
public class RoutingCache
{
	/**
	 * The step is used only to reach the grid when a link needs the span it crosses.
	 */
	private final Step step;
	private final Map paths = new HashMap();
	private final Map edgeOfPath = new HashMap();
	private final Map infos = new HashMap();

	RoutingCache(Step step)
	{
		this.step = step;
	}

	Path getPath(Edge2 edge)
	{
		return (Path) paths.get(edge);
	}

	RouteInfo get(Edge2 edge)
	{
		return (RouteInfo) infos.get(edge);
	}

	RouteInfo get(Path path)
	{
		return get((Edge2) edgeOfPath.get(path));
	}

	/** Keeps the path as the edge's route. */
	void setPath(Edge2 edge, Path path)
	{
		// put returns the edge's earlier path. Its reverse entry is dropped so get(Path) on a
		// replaced path finds no edge.
		Path old = (Path) paths.put(edge, path);
		if (old != null)
		{
			edgeOfPath.remove(old);
		}
		edgeOfPath.put(path, edge);
		// A fresh RouteInfo each time, so setting a path again discards the info kept for the
		// earlier one.
		infos.put(edge, new RouteInfo(path));
	}

	/** The link into the cell by a move in the direction; null for the start of a route. */
	Link linkOf(Cell cell, NodeInfo direction)
	{
		// Slots 0 to 3 hold moves east, west, north and south, and slot 4 the start of a route.
		// Any other direction falls into slot 3.
		int slot = direction == null ? 4 : direction == NodeInfo.EAST ? 0 : direction == NodeInfo.WEST ? 1
			: direction == NodeInfo.NORTH ? 2 : 3;
		Link link = cell.links[slot];
		if (link == null)
		{
			Span span = direction == null ? null : Span.between(
				step.getModel().getGrid().neighbor(cell, Router.opposite(direction)), cell,
				direction == NodeInfo.NORTH || direction == NodeInfo.SOUTH);
			// Made once per cell and slot at infinite cost and kept in the cell, so later calls
			// return this same link.
			link = new Link(cell, null, direction, null, span, Double.POSITIVE_INFINITY);
			cell.links[slot] = link;
		}
		return link;
	}
}
