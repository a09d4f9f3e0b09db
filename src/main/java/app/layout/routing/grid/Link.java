package app.layout.routing.grid;

import layout.NodeInfo;

/**
 * A state of the path search: a cell entered by a move in a direction (none for a cell the
 * search starts in). A step keeps one link per cell and direction, so routes of different edges
 * through a cell in one direction share the link; each search sets anew from which link, at
 * what cost, each link is reached. Links of a found path form a {@link Path}.
 */
class Link
{
	/** The entry of this link in the queue of the search; null when not queued. */
	Entry entry;

	private final Cell cell;
	private final NodeInfo direction;
	private Link parent;
	private Turn turn;
	private Span span;
	/**
	 * The cost of the cheapest reach found so far; infinite after a reset until the link is
	 * reached again.
	 */
	private double cost;
	private double offset;
	private boolean queued;
	private boolean routed;

	Link(Cell cell, Link parent, NodeInfo direction, Turn turn, Span span, double cost)
	{
		this.cell = cell;
		this.direction = direction;
		// A new link starts reached as given; the search resets a link before it uses it again.
		reach(parent, turn, span, cost);
	}

	/** A copy of the link, reached as it is. */
	Link(Link link)
	{
		// The copy shares the cell, parent and span objects with the original; offset, entry,
		// queued and settled start cleared.
		this(link.cell, link.parent, link.direction, link.turn, link.span, link.cost);
	}

	/** Sets how this link is reached. */
	void reach(Link parent, Turn turn, Span span, double cost)
	{
		this.parent = parent;
		this.turn = turn;
		this.span = span;
		this.cost = cost;
	}

	Cell getCell()
	{
		return cell;
	}

	Link getParent()
	{
		return parent;
	}

	/** The direction of the move into this link's cell; null for a start link. */
	NodeInfo getDirection()
	{
		return direction;
	}

	Turn getTurn()
	{
		return turn;
	}

	/** The border crossed by the move into this link's cell. */
	Span getSpan()
	{
		return span;
	}

	void setSpan(Span span)
	{
		this.span = span;
	}

	/** Makes the link reached from the given one. */
	void add(Link parent)
	{
		// Only the parent changes; cost, turn and span stay as they were.
		this.parent = parent;
	}

	/** Sets how far the route runs off the middle of the cell. */
	void setOffset(double offset)
	{
		this.offset = offset;
	}

	double getCost()
	{
		return cost;
	}

	boolean isQueued()
	{
		return queued;
	}

	void setQueued(boolean queued)
	{
		this.queued = queued;
	}

	/** Whether the current search has settled this link. */
	boolean isRouted()
	{
		return routed;
	}

	/** Sets whether the current search has settled this link; unsettled, it is not reached yet. */
	void setRouted(boolean routed)
	{
		this.routed = routed;
		if (!routed)
		{
			// An infinite cost makes any later reach the cheaper one. The span is kept.
			reach(null, null, span, Double.POSITIVE_INFINITY);
		}
	}
}
