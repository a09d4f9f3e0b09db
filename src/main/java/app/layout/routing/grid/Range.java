/*
 * Holds two bounds that never change after construction; RouteInfo builds one with equal ends to
 * mark a single crossing point.
 */
package app.layout.routing.grid;

/**
 * An interval on one axis.
 */
class Range
{
	private final double start;
	private final double end;

	Range(double start, double end)
	{
		this.start = start;
		this.end = end;
	}

	double getStart()
	{
		return start;
	}

	double getEnd()
	{
		return end;
	}
}
