package app.diagram.layout;

import app.geom.Point2;

/**
 * Where a node side would repeat the gap between two nodes: the gap lies from gapStart to gapEnd,
 * next to the node side at side.
 */
class EdgeSnapLine extends SnapLine {
    final double gapStart;
    final double gapEnd;
    final double side;

    EdgeSnapLine(byte orientation, byte kind, Point2 point, double from, double to, Object key, double weight,
                 double gapStart, double gapEnd, double side) {
        super(orientation, kind, point, from, to, key, weight);
        // The gap's ends and the side are kept as given; orientation, kind, point, span, key and
        // weight go to SnapLine.
        this.gapStart = gapStart;
        this.gapEnd = gapEnd;
        this.side = side;
    }
}
