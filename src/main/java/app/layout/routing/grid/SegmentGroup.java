package app.layout.routing.grid;

import app.reflect.EdgeSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes of a bundle that share their links up to an index. The routes cross into each shared
 * link at the first route's point, so the bundle runs as one line there; its parts are the
 * groups of its routes that go on through one link further.
 */
class SegmentGroup
{
	private final List routes;
	private final int index;
	private final SegmentOptions options;

	SegmentGroup(List routes, int index, SegmentOptions options)
	{
		this.routes = routes;
		this.index = index;
		this.options = options;
		// The routes must not be empty, since get(0) would throw. The first anchor is null when
		// the first route has no link at the index.
		Anchor first = ((RouteInfo) routes.get(0)).getAnchor(linkAt((RouteInfo) routes.get(0), index));
		for (Iterator i = routes.iterator(); i.hasNext();)
		{
			RouteInfo route = (RouteInfo) i.next();
			Anchor anchor = route.getAnchor(linkAt(route, index));
			if (first != null && anchor != null)
			{
				// Every anchor, the first one's included, takes the first route's span, so the
				// shared link is crossed at one point.
				anchor.setSpan(first.getSpan());
			}
		}
	}

	private static Link linkAt(RouteInfo route, int index)
	{
		List links = route.channel.getLinks();
		// A route shorter than the index gives null and so takes no part from here on.
		return index < links.size() ? (Link) links.get(index) : null;
	}

	/** The groups, of at least the options' minimum size, of routes that share the next link. */
	EdgeSet getItems()
	{
		// A LinkedHashMap keeps the parts in the order their links first appear among the routes.
		Map byLink = new LinkedHashMap();
		for (Iterator i = routes.iterator(); i.hasNext();)
		{
			RouteInfo route = (RouteInfo) i.next();
			Link next = linkAt(route, index + 1);
			if (next == null)
			{
				continue;
			}
			List same = (List) byLink.get(next);
			if (same == null)
			{
				same = new ArrayList();
				byLink.put(next, same);
			}
			same.add(route);
		}
		EdgeSet items = new EdgeSet();
		for (Iterator i = byLink.values().iterator(); i.hasNext();)
		{
			List same = (List) i.next();
			// Smaller groups are dropped. With the default minimum of 2, a route going on alone
			// forms no part.
			if (same.size() >= options.getMinSize())
			{
				items.add(new SegmentGroup(same, index + 1, options));
			}
		}
		return items;
	}
}
