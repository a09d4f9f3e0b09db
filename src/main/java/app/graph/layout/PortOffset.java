/*
 * Computes a port point on a node shape from a distance along one side and a distance outward from
 * it. mode picks the side and mirrored reverses the direction of travel along it. computeX and
 * computeY give the offset from the shape centre, and computeOffset adds the centre to make
 * absolute coordinates.
 */
package app.graph.layout;

import app.geom.Point2;
import layout.Shape;

class PortOffset extends PortSlot {

    protected Shape node;

    protected boolean mirrored;

    protected int mode;

    public PortOffset(Shape node, int mode, boolean mirrored) {
        this.node = node;
        this.mode = mode;
        this.mirrored = mirrored;
    }

    public double computeX(double along, double incoming) {
        if (!mirrored) {
            switch (mode) {
            case 0:
                // Unmirrored, mode 0 lies at y -height/2 - incoming; with width 40 and along 5, x
                // is -15.
                return node.getWidth() * -0.5D + along;

            case 1:
                return node.getWidth() * 0.5D + incoming;

            case 2:
                return node.getWidth() * 0.5D - along;

            case 3:
                return node.getWidth() * -0.5D - incoming;
            }
            // A mode outside 0..3 throws.
            throw new RuntimeException("Cannot be!");

        }
        switch (mode) {
        case 0:
            return node.getWidth() * 0.5D - along;

        case 1:
            return node.getWidth() * 0.5D + incoming;

        case 2:
            return node.getWidth() * -0.5D + along;

        case 3:
            return node.getWidth() * -0.5D - incoming;
        }
        throw new RuntimeException("Cannot be!");

    }

    public double computeY(double along, double incoming) {
        if (!mirrored) {
            switch (mode) {
            case 0:
                return node.getHeight() * -0.5D - incoming;

            case 1:
                return node.getHeight() * -0.5D + along;

            case 2:
                return node.getHeight() * 0.5D + incoming;

            case 3:
                return node.getHeight() * 0.5D - along;
            }

            throw new RuntimeException("Cannot be!");

        }
        switch (mode) {
        case 0:
            return node.getHeight() * -0.5D - incoming;

            case 1 :
                return node.getHeight() * 0.5D - along;

            case 2 :
                return node.getHeight() * 0.5D + incoming;

            case 3 :
                return node.getHeight() * -0.5D + along;

        }
        throw new RuntimeException("Cannot be!");

    }

    public Point2 computeOffset(double along, double incoming) {

        // A shape at (100, 50) sized 40x20 has its centre at (120, 60); unmirrored mode 0 with
        // along 5 and incoming 3 gives (105, 47).
        return new Point2(node.getX() + node.getWidth() * 0.5D
                + computeX(along, incoming), node.getY() + node.getHeight() * 0.5D
                + computeY(along, incoming));

    }

}
