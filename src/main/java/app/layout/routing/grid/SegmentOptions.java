package app.layout.routing.grid;

/**
 * How routes that share links are grouped: a group needs at least the minimum size of routes.
 */
class SegmentOptions
{
	private final int minSize;

	/**
	 * The value is not checked. Below 2, a single route already forms a group.
	 */
	SegmentOptions(int minSize)
	{
		this.minSize = minSize;
	}

	int getMinSize()
	{
		return minSize;
	}
}
