package layout;

import app.geom.Point2;
import app.geom.Route;
import app.geom.Segment;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds where an edge path crosses the border of a node shape.
 */
final class Intersector
{
    private Intersector()
    {
    }

    /**
     * Returns the points, in path order, where the path crosses the border of the shape it
     * starts from; the path runs from the shape's centre plus the start point, over the bends, to
     * the given point plus the end point.
     */
    static Route intersect(NodeEdges path, Shape source, Point2 target)
    {
        return crossings(points(path, centerOf(source), target), source);
    }

    /**
     * Returns the points, in path order, where the path crosses the border of the shape it ends
     * at; the path runs from the given point plus the start point to the shape's centre plus the
     * end point.
     */
    static Route intersect(NodeEdges path, Point2 source, Shape target)
    {
        return crossings(points(path, source, centerOf(target)), target);
    }

    private static Point2 centerOf(Shape s)
    {
        // The box's middle, e.g. a box at 10,20 of size 40 by 10 has its centre at 30,25.
        return new Point2(s.getX() + s.getWidth() * 0.5, s.getY() + s.getHeight() * 0.5);
    }

    /**
     * The path's points in order: start, bends, end. With no bends there are two points and one
     * segment.
     */
    private static List points(NodeEdges path, Point2 source, Point2 target)
    {
        List points = new ArrayList();
        points.add(Point2.add(source, path.getStart()));
        for (int i = 0; i < path.size(); i++) {
            points.add(path.getPoint(i));
        }
        points.add(Point2.add(target, path.getEnd()));
        return points;
    }

    private static Route crossings(List points, Shape s)
    {
        // The corners go round from the upper-left, so the four sides close the box.
        Point2 a = new Point2(s.getX(), s.getY());
        Point2 b = new Point2(s.getX() + s.getWidth(), s.getY());
        Point2 c = new Point2(s.getX() + s.getWidth(), s.getY() + s.getHeight());
        Point2 d = new Point2(s.getX(), s.getY() + s.getHeight());
        Segment[] sides = {new Segment(a, b), new Segment(b, c), new Segment(c, d), new Segment(d, a)};
        List<Point2> result = new ArrayList<Point2>();
        // Each pair of neighbouring points is one segment, so n points give n - 1 segments.
        for (int i = 1; i < points.size(); i++) {
            Point2 from = (Point2) points.get(i - 1);
            Segment segment = new Segment(from, (Point2) points.get(i));
            List<Point2> found = new ArrayList<Point2>();
            for (Segment side : sides) {
                Point2 p = Segment.intersect(segment, side);
                // a corner lies on two sides
                if (p != null && !found.contains(p)) {
                    found.add(p);
                }
            }
            // Sorting by distance from the segment's start keeps the crossings in path order when
            // one segment crosses the border twice.
            found.sort((p, q) -> Double.compare(Point2.distance(from, p), Point2.distance(from, q)));
            for (Point2 p : found) {
                // A bend on the border ends one segment and starts the next, so both find it; only
                // one copy is kept.
                if (result.isEmpty() || !result.get(result.size() - 1).equals(p)) {
                    result.add(p);
                }
            }
        }
        return new Route(result);
    }
}
