/*
 * Forwards painting, sloppy painting and element-order lookups unchanged to the one
 * DefaultGraph2DRenderer given at construction.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

final class DelegatingPainter implements Painter2
{
	/** Rendering delegate. */
	private final DefaultGraph2DRenderer renderer;
	
	/**
	 * Creates delegating painter.
	 *
	 * @param nodeRenderer renderer
	 */
	private DelegatingPainter(DefaultGraph2DRenderer nodeRenderer)
	{
		renderer = nodeRenderer;
	}

	public ElementOrder renderer()
	{
		return renderer.getElementOrder();
	}

	public void paint(Graphics2D canvas, Graph2D context)
	{
		renderer.paint(canvas, context);
	}

	public void paintSloppy(Graphics2D canvas, Graph2D context)
	{
		renderer.paintSloppy(canvas, context);
	}

	/**
	 * The EmptyHelper argument is not read; it gives this package-level constructor a signature
	 * distinct from the private one.
	 */
	DelegatingPainter(DefaultGraph2DRenderer nodeRenderer, EmptyHelper access)
	{
		this(nodeRenderer);
	}
}
