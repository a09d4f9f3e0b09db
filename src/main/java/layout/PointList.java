/*
 * Mutable NodeEdges kept as an ArrayList of points, plus separate start and end points that both
 * default to Point2.ORIGIN. The copy constructor reads every point of another NodeEdges by index
 * and takes over its start and end.
 */
package layout;

import app.geom.Point2;

import java.util.ArrayList;

public class PointList implements NodeEdges  {
	private ArrayList points;
	private Point2 start = Point2.ORIGIN;
	private Point2 end = Point2.ORIGIN;

	public PointList() {
		points = new ArrayList(5);
	}

	public PointList(NodeEdges z) {
		this();
		for (int i=0; i < z.size(); i++) {
			points.add(z.getPoint(i));
		}
		start = z.getStart();
		end = z.getEnd();

	}

	public int size() {
		return points.size();
	}

	public Point2 getPoint(int i) {
		return (Point2) points.get(i);
	}

	/**
	 * Replaces the stored point with a new one; the index must already exist or ArrayList throws.
	 */
	public void setPoint(int index, double x, double y) {
		points.set(index, new Point2(x, y));
	}

	public void addPoint(double x, double y) {
		points.add(new Point2(x, y));
	}

	public void clear() {
		points.clear();
	}

	public Point2 getStart() {
		return start;
	}

	public Point2 getEnd() {
		return end;
	}

	public void setStart(Point2 p) {
		this.start = p;
	}

	public void setEnd(Point2 p) {
		this.end = p;
	}

}
