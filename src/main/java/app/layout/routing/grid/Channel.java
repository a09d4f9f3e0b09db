package app.layout.routing.grid;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The links a route runs through. Also holds the keys of the attributes a {@link Cell} holds.
 */
final class Channel
{
	/** The nodes whose obstacles cover the cell (a List of Node2). */
	static final Object EDGES = "app.layout.routing.grid.Channel.EDGES";
	/** The group nodes whose bounds cover the cell (a List of Node2). */
	static final Object GROUP_NODES = "app.layout.routing.grid.Channel.GROUP_NODES";

	/** The nodes whose bounds contain the cell (a List of Node2). */
	static final Object INNER = "app.layout.routing.grid.Channel.INNER";
	/** The nodes whose obstacles, but not bounds, cover the cell (a List of Node2). */
	static final Object OUTER = "app.layout.routing.grid.Channel.OUTER";

	private final ArrayList links;

	Channel(Collection links)
	{
		// The collection is copied, but getLinks hands out that copy itself, so callers can change
		// it.
		this.links = new ArrayList(links);
	}

	ArrayList getLinks()
	{
		return links;
	}
}
