package app.graph.layout;

import app.geom.Point2;
import layout.Shape;

/**
 * The port places of a round node: the place PortOffset gives on the box side, moved across the
 * side onto the ellipse that fills the box.
 */
class PortOffsetAlt extends PortOffset {

	public PortOffsetAlt(Shape node, int mode, boolean mirrored) {
		super(node, mode, mirrored);
	}

	public Point2 computeOffset(double along, double incoming) {
		final double rx = node.getWidth() * 0.5D;
		final double ry = node.getHeight() * 0.5D;
		double x = computeX(along, 0);
		double y = computeY(along, 0);
		// Modes 0 and 2 are top and bottom, where x is kept and y is moved onto the ellipse.
		if (mode == 0 || mode == 2) {
			// Clamping to -1..1 keeps the root real for points past the box corner. A box with
			// zero width gives t = 0.
			final double t = rx == 0 ? 0 : Math.max(-1, Math.min(1, x / rx));
			y = Math.signum(y) * (ry * Math.sqrt(1 - t * t) + incoming);
		} else {
			final double t = ry == 0 ? 0 : Math.max(-1, Math.min(1, y / ry));
			x = Math.signum(x) * (rx * Math.sqrt(1 - t * t) + incoming);
		}
		// x and y are relative to the box centre, hence the added rx and ry.
		return new Point2(node.getX() + rx + x, node.getY() + ry + y);
	}
}
