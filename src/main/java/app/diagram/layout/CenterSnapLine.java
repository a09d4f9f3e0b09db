package app.diagram.layout;

import app.geom.Point2;

/** A line a node centre snaps to: the mirror of one centre across another, or their middle. */
class CenterSnapLine extends SnapLine {
    CenterSnapLine(byte orientation, byte kind, Point2 point, double from, double to, Object key, double weight) {
        // Adds nothing to SnapLine; the type alone marks a centre line.
        super(orientation, kind, point, from, to, key, weight);
    }
}
