package app.layout.routing.grid;

import layout.NodeInfo;

/**
 * A state of the path search: a cell, reached from the parent link by a move in a direction, at
 * a cost. Links of a found path form a {@link Path}.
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
	private double cost;
	private boolean queued;

	Link(Cell cell, Link parent, NodeInfo direction, Turn turn, Span span, double cost)
	{
		this.cell = cell;
		this.direction = direction;
		reach(parent, turn, span, cost);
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
}
