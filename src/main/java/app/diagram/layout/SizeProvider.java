package app.diagram.layout;

import app.geom.Point2;

/**
 * The smallest and the largest size a node realizer may take, as width and height.
 */
public interface SizeProvider {
    /** The smallest size. */
    Point2 getLocation2();

    /**
     * The largest size, with the width in x and the height in y.
     */
    Point2 getMaximumSize();
}
