package app.layout.routing.grid;

import app.geom.Point2;

/**
 * A bend of a {@link PolylinePath}: a point and the bundle key of its path.
 */
class Bend
{
	private final Point2 point;
	/**
	 * The key stays null until applyKey is called; the point never changes.
	 */
	private Key2 key;

	Bend(double x, double y)
	{
		this.point = new Point2(x, y);
	}

	Point2 getPoint()
	{
		return point;
	}

	void applyKey(Key2 key)
	{
		this.key = key;
	}
}
