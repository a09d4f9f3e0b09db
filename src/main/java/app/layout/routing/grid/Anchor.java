package app.layout.routing.grid;

/**
 * Where a route crosses into the cell of one of its links: the point of the border it uses,
 * as a span of no length.
 */
class Anchor
{
	/**
	 * This field is not final, because setSpan can replace the span after construction.
	 */
	private Span span;

	Anchor(Span span)
	{
		this.span = span;
	}

	Span getSpan()
	{
		return span;
	}

	void setSpan(Span span)
	{
		this.span = span;
	}
}
