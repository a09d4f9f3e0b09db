package layout;

import app.geom.Point2;

/**
 * Stand-in for the point transformer of the graph library's orientation stage, which the first
 * commit lacks: it maps points into the core layout's frame and back. Only the members that the
 * API adapter calls.
 */
public interface PointTransformer
{
    /** Maps a point of the core layout to the final layout. */
    Point2 finalizeTransform(Point2 point);

    /** Maps a point of the final layout into the core layout's frame. */
    Point2 initTransform(Point2 point);
}
