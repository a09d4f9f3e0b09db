package app.diagram.layout;

import app.reflect.NodeCursor2;

/**
 * Aligns the selected nodes of a graph: their left sides to the leftmost, right sides to the
 * rightmost, tops to the topmost, bottoms to the lowest, or their centres (across or down) to the
 * mean centre.
 */
final class Alignment extends GeometryOp {
    static final Alignment LEFT = new Alignment(0);
    static final Alignment RIGHT = new Alignment(1);
    static final Alignment TOP = new Alignment(2);
    static final Alignment BOTTOM = new Alignment(3);
    static final Alignment CENTER_X = new Alignment(4);
    static final Alignment CENTER_Y = new Alignment(5);

    private final int side;

    private Alignment(int side) {
        super((AccessMarker) null);
        this.side = side;
    }

    double measure(NodeRealizer r) {
        switch (side) {
            case 0:
                return r.getX();
            case 1:
                return r.getX() + r.getWidth();
            case 2:
                return r.getY();
            case 3:
                return r.getY() + r.getHeight();
            case 4:
                return r.getCenterX();
            default:
                return r.getCenterY();
        }
    }

    void apply(Graph2D graph) {
        // The start value per mode: the largest double for a minimum, the most negative for a
        // maximum, and zero for the centre sum.
        double target = side == 0 || side == 2 ? Double.MAX_VALUE : side == 1 || side == 3 ? -Double.MAX_VALUE : 0;
        int n = 0;
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            double m = measure(graph.getRealizer(nc.node()));
            target = side == 0 || side == 2 ? Math.min(target, m) : side == 1 || side == 3 ? Math.max(target, m) : target + m;
            n++;
        }
        // With no selected nodes nothing moves, and the centre mean never divides by zero.
        if (n == 0) {
            return;
        }
        if (side >= 4) {
            // Centres go to the mean: centres at x 10 and 30 both go to 20.
            target /= n;
        }
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            NodeRealizer r = graph.getRealizer(nc.node());
            double d = target - measure(r);
            // Left, right and centre-x move only along x; the others move only along y.
            if (side == 0 || side == 1 || side == 4) {
                r.moveBy(d, 0);
            } else {
                r.moveBy(0, d);
            }
        }
    }

    /** The opposite alignment: left and right, top and bottom swap; centres stay. */
    GeometryOp inverse() {
        switch (side) {
            case 0:
                return RIGHT;
            case 1:
                return LEFT;
            case 2:
                return BOTTOM;
            case 3:
                return TOP;
            default:
                return this;
        }
    }
}
