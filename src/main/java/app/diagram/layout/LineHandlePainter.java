package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * Paints a {@link LineHandle} as a line plus arrowhead at its far
 * endpoint.
 *
 * <p>Each call to {@link #paint(Graphics2D)} re-forms the {@link Line2D}
 * from the owner's anchor, the handle's offset, and the delta vector, then
 * draws it and the arrowhead pointing along the delta vector.</p>
 */
class LineHandlePainter implements Drawable {

	private double x0;

	private double y0;

	private Line2D line;

	private Arrow style;

	private final LineHandle handle;

	/**
	 * Creates a painter for {@code handle}.  The initial arrow style is
	 * {@link ArrowStyle#DEFAULT}.
	 */
	LineHandlePainter(LineHandle handle) {
		this.handle = handle;
		this.line = new Line2D.Double();
		this.style = Arrow.DEFAULT;
	}

	/**
	 * Draws the line and arrowhead into {@code g}.
	 *
	 * @param g graphics context
	 */
	public void paint(Graphics2D g) {
		// The start point is the owner's anchor moved by the handle offset, read again on every
		// paint.
		x0 = LineHandle.owner(handle).anchor().getX() + LineHandle.offsetX(handle);
		y0 = LineHandle.owner(handle).anchor().getY() + LineHandle.offsetY(handle);
		line.setLine(x0, y0, x0 + LineHandle.deltaX(handle), y0 + LineHandle.deltaY(handle));
		g.draw(line);
		// The arrowhead is drawn at the far end of the line.
		style.paint(g, x0 + LineHandle.deltaX(handle), y0 + LineHandle.deltaY(handle), LineHandle.deltaX(handle), LineHandle.deltaY(handle));
	}

	/**
	 * Returns the painter&rsquo;s bounding rectangle: the line&rsquo;s own
	 * bounds, grown on every side by 5 pixels.
	 */
	public Rectangle getBounds() {
		// Bounds come from the last painted line; before the first paint they are those of an
		// empty line at the origin.
		Rectangle rect = line.getBounds();
		// Example: a line with bounds 10,10 20x0 gives 5,5 30x10.
		rect.x -= 5;
		rect.y -= 5;
		rect.width += 10;
		rect.height += 10;
		return rect;
	}
}
