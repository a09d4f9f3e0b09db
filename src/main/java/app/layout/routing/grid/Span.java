package app.layout.routing.grid;

/**
 * The border two neighbouring cells share: horizontal between cells above each other, and the
 * interval it covers on its axis.
 */
class Span
{
	private final boolean horizontal;
	private final Range range;

	Span(boolean horizontal, Range range)
	{
		this.horizontal = horizontal;
		this.range = range;
	}

	/** The border between the two cells, which are neighbours in the direction given. */
	static Span between(Cell from, Cell to, boolean vertical)
	{
		if (vertical)
		{
			// A north or south move crosses a horizontal border over the x interval both cells
			// share. For example, x 0..10 and 5..20 give 5..10.
			return new Span(true, new Range(Math.max(from.getMinX(), to.getMinX()), Math.min(from.getMaxX(), to.getMaxX())));
		}
		return new Span(false, new Range(Math.max(from.getMinY(), to.getMinY()), Math.min(from.getMaxY(), to.getMaxY())));
	}

	/** Whether both lie on one axis and their intervals meet. */
	boolean overlaps(Span other)
	{
		// The intervals count as closed, so ends that only touch overlap: 0..5 and 5..9 do.
		return horizontal == other.horizontal && range.getStart() <= other.range.getEnd()
			&& other.range.getStart() <= range.getEnd();
	}

	boolean isHorizontal()
	{
		return horizontal;
	}

	Range getRange()
	{
		return range;
	}
}
