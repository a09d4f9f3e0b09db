package app.layout.routing.grid;

import app.geom.Rect;
import java.util.HashMap;
import java.util.Map;

/**
 * A box of the routing grid. Cells of the grid lie in columns and rows; a cell made from other
 * cells (the bounds of an edge end) has no place in the grid. A cell holds attributes under the
 * {@link Channel} keys.
 */
class Cell
{
	private final double x, y, width, height;
	private final Object id;
	/**
	 * Keys are the Channel constants; get and getAttribute read this same map.
	 */
	private final Map attributes = new HashMap();
	/**
	 * Column and row stay -1 for a cell outside the grid, such as one made from other cells.
	 */
	int column = -1;
	int row = -1;
	/** The links into this cell by moves east, west, north and south, and the start link. */
	final Link[] links = new Link[5];

	Cell(double x, double y, double width, double height, Object id)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.id = id;
	}

	Object getId()
	{
		return id;
	}

	double getMinX()
	{
		return x;
	}

	double getMaxX()
	{
		return x + width;
	}

	double getMinY()
	{
		return y;
	}

	double getMaxY()
	{
		return y + height;
	}

	/**
	 * left, right, top and bottom return the same values as the min and max getters.
	 */
	double left()
	{
		return x;
	}

	double right()
	{
		return x + width;
	}

	double top()
	{
		return y;
	}

	double bottom()
	{
		return y + height;
	}

	double getCenterX()
	{
		return x + width * 0.5;
	}

	double getCenterY()
	{
		return y + height * 0.5;
	}

	Rect getBounds()
	{
		return new Rect(x, y, width, height);
	}

	void put(Object key, Object value)
	{
		attributes.put(key, value);
	}

	Object get(Object key)
	{
		return attributes.get(key);
	}

	Object getAttribute(Object key)
	{
		return attributes.get(key);
	}

	public String toString()
	{
		return "Cell " + id + " " + getBounds();
	}
}
