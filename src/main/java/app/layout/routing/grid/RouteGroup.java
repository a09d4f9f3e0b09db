package app.layout.routing.grid;

import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The edges that share a group id at one node (their sources, or their targets), routed as a
 * bundle: the links their routes use so far, which later edges of the bundle take without extra
 * cost. Groups at the same node with the same id and end are equal.
 */
class RouteGroup
{
	private final Node2 node;
	private final Object id;
	private final boolean atTarget;
	private final List edges = new ArrayList();
	private final List links = new ArrayList();
	private final Set skipped = new HashSet();
	private boolean complete;
	private double cost;

	RouteGroup(Node2 node, Object id, boolean atTarget)
	{
		this.node = node;
		this.id = id;
		this.atTarget = atTarget;
	}

	static List getEdges(RouteGroup group)
	{
		return group.edges;
	}

	/** The links of the bundle, in the order they joined. */
	static List getLinks(RouteGroup group)
	{
		return group.links;
	}

	/** The links of the bundle, which cost no extra. */
	static Set getSkipped(RouteGroup group)
	{
		return group.skipped;
	}

	static boolean isComplete(RouteGroup group)
	{
		return group.complete;
	}

	static void setComplete(RouteGroup group, boolean complete)
	{
		group.complete = complete;
	}

	static void setCost(RouteGroup group, double cost)
	{
		group.cost = cost;
	}

	void addLink(Link link)
	{
		// The set keeps the list free of duplicates, so the list holds each link once, in join
		// order.
		if (skipped.add(link))
		{
			links.add(link);
		}
	}

	void removeLink(Link link)
	{
		// A link is removed from the list only if the set held it, so the two stay in step.
		if (skipped.remove(link))
		{
			links.remove(link);
		}
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof RouteGroup))
		{
			return false;
		}
		RouteGroup other = (RouteGroup) o;
		// Compares the node by identity and the id by equals, and null ids match; edges, links,
		// cost and completeness are left out, so a group's changing state never moves it in a hash
		// map.
		return node == other.node && atTarget == other.atTarget && (id == null ? other.id == null : id.equals(other.id));
	}

	public int hashCode()
	{
		// Uses the same fields as equals. With a node hash h and an id hash k, a group at the
		// target hashes to 31h + k + 1.
		return node.hashCode() * 31 + (id == null ? 0 : id.hashCode()) + (atTarget ? 1 : 0);
	}
}
