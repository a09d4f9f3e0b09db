package app.diagram.layout;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;

/**
 * One segment of a {@link SegmentPath}, linked to the next one. Its type is a PathIterator segment
 * code.
 */
abstract class PathSegment {
    PathSegment next;

    public abstract int getType();

    /** Adds this segment to the given path. */
    public abstract void appendTo(GeneralPath path);

    /**
     * Like PathIterator.currentSegment, this fills C and returns the segment type. C needs room
     * for six values to hold a cubic.
     */
    public abstract int getCoordinates(double[] C);

    public abstract int getCoordinates(float[] C);

    abstract int getCoordinates(double[] C, AffineTransform t);

    abstract int getCoordinates(float[] C, AffineTransform t);

    /** Writes the segment's coordinates into C and returns its type, as PathIterator does. */
    int copyTo(float[] C) {
        return getCoordinates(C);
    }

    int copyTo(double[] C) {
        return getCoordinates(C);
    }
}
