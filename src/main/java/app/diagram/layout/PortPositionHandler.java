/*
 * Snaps a dragged port label along one axis: the drag offset from the editor's origin is snapped
 * by the port snap info, and snap lines through the origin and the new point fix one coordinate.
 */
package app.diagram.layout;

import java.awt.geom.Point2D;

import app.geom.Point2;

class PortPositionHandler extends MoveConstraint {
    private final PortEditor owner;
    private final PortSnapInfo info;
    /**
     * 0 adjusts y, 1 adjusts x, and any other value leaves the coordinates as they are.
     */
    private final byte type;

    PortPositionHandler(PortEditor owner, double g_23, PortSnapInfo info, byte type) {
        super(g_23);
        this.owner = owner;
        this.info = info;
        this.type = type;
    }

    public boolean isMoveAllowed(Point2 draggedPoint2,
            Point2 newPoint2,
            byte responseCode) {
        // No proposed point is accepted as it stands.
        return false;
    }

    public byte applyMove(Point2 draggedPoint2,
            Point2D.Double newCoordinates,
            byte responseCode) {
        double newX = newCoordinates.x;
        double newY = newCoordinates.y;
        double deltaX = newX - PortEditor.getOrigin(owner).x;
        double deltaY = newY - PortEditor.getOrigin(owner).y;
        Point2 snappedPoint = info.snap(deltaX, deltaY);
        SnapLines labels = new SnapLines(PortEditor.getOrigin(owner), newX, newY);
        // The label offset is subtracted from the snapped offset before the result goes to the
        // snap line.
        Point2 portLabelPositions = info.getOffset();
        switch (type) {
            case 0:
                newCoordinates.setLocation(newX,
                        labels.yLine.snap(snappedPoint.getY() -
                                portLabelPositions.getY()));
                if (NodeRealizer.flowFlag) {
                    newCoordinates.setLocation(labels.xLine.snap((snappedPoint.getX()
                            - portLabelPositions.getX())),
                            newY);
                }
                break;
            case 1:
                newCoordinates.setLocation(labels.xLine.snap((snappedPoint.getX()
                        - portLabelPositions.getX())),
                        newY);
                break;
        }
        // 1: x was adjusted, 2: y was adjusted
        if (deltaX != snappedPoint.getX()) {
            if (deltaY != snappedPoint.getY()) {
                return 3;
            }
            return 1;
        }
        if (deltaY != snappedPoint.getY()) {
            return 2;
        }
        return 0;
    }
}
