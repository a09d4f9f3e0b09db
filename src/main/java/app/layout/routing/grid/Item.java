package app.layout.routing.grid;

import app.geom.Rect;

/**
 * An obstacle marked on the grid: a box and the value that marked it (a {@link Tag} for a node,
 * an app.layout.Margin for a connector outside its node).
 */
class Item
{
	private final Rect bounds;
	private final Object value;

	/**
	 * Both are kept as passed, with no checks, so either may be null.
	 */
	Item(Rect bounds, Object value)
	{
		this.bounds = bounds;
		this.value = value;
	}

	Rect getBounds()
	{
		return bounds;
	}

	Object getValue()
	{
		return value;
	}
}
