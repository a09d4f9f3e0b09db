package app.diagram.layout;

import app.geom.Point2;

/**
 * The two lines through a port's origin that a dragged port is placed against, each reaching to
 * the dragged point: xLine the vertical one (it gives x), yLine the horizontal one (it gives y).
 */
class SnapLines {
    final SnapLine xLine;
    final SnapLine yLine;

    SnapLines(Point2 origin, double x, double y) {
        // The span runs from the lower to the higher coordinate, whichever side the point lies on:
        // origin.y 10 and y 4 give 4 to 10.
        xLine = new SnapLine((byte) 1, (byte) 16, origin, Math.min(origin.y, y), Math.max(origin.y, y), null, 1);
        yLine = new SnapLine((byte) 0, (byte) 16, origin, Math.min(origin.x, x), Math.max(origin.x, x), null, 1);
    }
}
