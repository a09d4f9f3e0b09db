package app.diagram.layout;

import app.geom.Point2;
import layout.PointList;

/**
 * The path of an edge of a {@link Graph2D} as layouters and GraphML read and write it: the bends
 * and end ports of the edge's realizer, read and set in place.
 */
class RealizerPath extends PointList {
    private final EdgeRealizer realizer;

    RealizerPath(EdgeRealizer realizer) {
        this.realizer = realizer;
    }

    /**
     * Only the bends are indexed points. The end ports are reached through getStart and getEnd.
     */
    public int size() {
        return realizer.bendCount();
    }

    /**
     * A new Point2 on each call, so writing to it does not move the bend. Use setPoint.
     */
    public Point2 getPoint(int i) {
        return new Point2(realizer.getBend(i).getX(), realizer.getBend(i).getY());
    }

    public void setPoint(int index, double x, double y) {
        realizer.getBend(index).setLocation(x, y);
    }

    public void addPoint(double x, double y) {
        realizer.appendBend(x, y);
    }

    public void clear() {
        realizer.clearBends();
    }

    /**
     * The ends are port offsets from the node centres, not world points.
     */
    public Point2 getStart() {
        return new Point2(realizer.getSourcePort().getOffsetX(), realizer.getSourcePort().getOffsetY());
    }

    public Point2 getEnd() {
        return new Point2(realizer.getTargetPort().getOffsetX(), realizer.getTargetPort().getOffsetY());
    }

    public void setStart(Point2 p) {
        realizer.getSourcePort().setOffset(p.x, p.y);
    }

    public void setEnd(Point2 p) {
        realizer.getTargetPort().setOffset(p.x, p.y);
    }
}
