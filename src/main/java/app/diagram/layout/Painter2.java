package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * A graph renderer that also tells the {@link ElementOrder} it paints in, via
 * {@link #renderer()}.
 */
interface Painter2 extends Graph2DRenderer {

	/**
	 * Paints the graph {@code labels} using {@code g2d}.
	 *
	 * @param g2d graphics context to paint with
	 * @param labels the graph to paint
	 */
	void paint(Graphics2D g2d, Graph2D labels);

	/**
	 * Paints the graph {@code labels} cheaply using {@code g2d}.
	 *
	 * @param g2d graphics context to paint with
	 * @param labels the graph to paint
	 */
	void paintSloppy(Graphics2D g2d, Graph2D labels);

	/**
	 * Returns the configured element order.
	 *
	 * @return the element order
	 */
	ElementOrder renderer();
}
