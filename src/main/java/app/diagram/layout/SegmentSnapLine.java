package app.diagram.layout;

import app.geom.Point2;

/** The line in the middle of the gap between two nodes, which lies from start to end. */
class SegmentSnapLine extends SnapLine {
    /**
     * Kept beside the inherited from and to. SnapLine.offset reads only from and to.
     */
    final double start;
    final double end;

    SegmentSnapLine(byte orientation, byte kind, Point2 point, double from, double to, Object key, double weight,
                    double start, double end) {
        super(orientation, kind, point, from, to, key, weight);
        this.start = start;
        this.end = end;
    }
}
