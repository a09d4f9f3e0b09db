package app.layout.routing.grid;

import app.geom.Rect;

/**
 * Reads the extent of a box on both axes.
 */
interface Mapper
{
	/**
	 * Each pair gives the low and the high end of the box on one axis.
	 */
	double getMinX(Rect bounds);

	double getMaxX(Rect bounds);

	double getMinY(Rect bounds);

	double getMaxY(Rect bounds);
}
