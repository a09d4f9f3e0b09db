package app.layout.routing.grid;

import app.geom.Point2;
import java.util.Comparator;

/**
 * Orders points by x, then by y, treating coordinates within a small
 * tolerance as equal.
 */
class PointComparator implements Comparator
{
	private static final double EPS = 1e-6;
	private final Step lc;

	PointComparator(Step lc)
	{
		this.lc = lc;
	}
	
	/**
	 * @see java.util.Comparator#compare(Object, Object)
	 */
	public int compare(Object o1, Object o2)
    {
    	Point2 p1 = (Point2)o1, p2 = (Point2)o2;
    	if (p1.getX() < p2.getX() - EPS)
    	{
    		return -1;
    	}
    	if (p1.getX() > p2.getX() + EPS)
    	{
    		return 1;
    	}
    	if (p1.getY() < p2.getY() - EPS)
    	{
    		return -1;
    	}
    	if (p1.getY() > p2.getY() + EPS)
    	{
    		return 1;
    	}
    	// For points within EPS on both axes, the result truncates the difference of coordinate
    	// sums. That difference is below 1, so this returns 0.
    	return (int)(p1.getX() + p1.getY() - (p2.getX() + p2.getY()));
    }
}
