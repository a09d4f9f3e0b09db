/*
 * Gives a rectangle's edge coordinates: the minimum is x or y, and the maximum adds the width or
 * height, so (5, 7, 10, 4) spans x 5 to 15.
 */
package app.layout.routing.grid;

import app.geom.Rect;

/**
 * Mapper implementation using rectangle bounds for coordinates.
 */
class BoundsMeasure implements Mapper
{
	public double getMinX(Rect bounds)
	{
		return bounds.getX();
	}

	public double getMaxX(Rect bounds)
	{
		return bounds.getX() + bounds.getWidth();
	}
	
	public double getMinY(Rect bounds)
	{
		return bounds.getY();
	}

	public double getMaxY(Rect bounds)
	{
		return bounds.getY() + bounds.getHeight();
	}
}
