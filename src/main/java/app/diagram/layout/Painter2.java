package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Label painter interface used by the diagram viewer's rendering
 * subsystem.
 *
 * <p>The paint methods accept either a {@link GraphContext} or a
 * {@link NodeLabelSet} as the target of the paint operation.  Each painter
 * is also associated with a {@link RenderLayer} via {@link #renderer()}.</p>
 */
interface Painter2 {

	/**
	 * Paints the labels in {@code labels} (a {@link GraphContext}) using
	 * {@code g2d}.
	 *
	 * @param g2d graphics context to paint with
	 * @param labels the label set whose labels should be painted
	 */
	void paint(Graphics2D g2d, GraphContext labels);

	/**
	 * Paints the labels in {@code labels} (a {@link NodeLabelSet}) using
	 * {@code g2d}.
	 *
	 * @param g2d graphics context to paint with
	 * @param labels the label set whose labels should be painted
	 */
	void paint(Graphics2D g2d, NodeLabelSet labels);

	/**
	 * Returns the configured render layer.
	 *
	 * @return the render layer
	 */
	RenderLayer renderer();
}
