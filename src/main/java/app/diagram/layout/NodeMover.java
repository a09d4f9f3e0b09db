/*
 * Moves a port so it lands on a given point by storing the port's offset from the center of the
 * node that its owning edge selects for it.
 */
package app.diagram.layout;

import app.geom.Point2;

/**
 * Moves a port by setting its offset relative to the center of the node it belongs to.
 */
public class NodeMover extends AbstractMover {
    private Port2 node;

    public NodeMover(Port2 node, Point2 location, byte flags) {
        super(location, flags);
        this.node = node;
    }

    public Port2 getNode() {
        return this.node;
    }

    @Override
    public void moveTo(double x, double y) {
        EdgeRealizer ctx = this.node.getOwner();
        NodeRealizer cr;
        if (ctx.getSourcePort() == this.node) {
            cr = ctx.getSourceRealizer();
            if (NodeRealizer.ENABLED) {
                cr = ctx.getTargetRealizer();
            }
        } else {
            cr = ctx.getTargetRealizer();
        }

        double cx = cr.getCenterX();
        double cy = cr.getCenterY();
        // Example: if toX gives 120 and the chosen node's center x is 100, the x offset stored is
        // 20.
        this.node.setOffset(this.toX(x) - cx, this.toY(y) - cy);
    }
}
