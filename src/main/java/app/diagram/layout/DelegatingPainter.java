package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Forwards every painting call and the context lookup unchanged to one node renderer.
 */
final class DelegatingPainter implements Painter2
{
	/** Rendering delegate. */
	private final Graph2DRenderer renderer;
	
	/**
	 * Creates delegating painter.
	 *
	 * @param nodeRenderer renderer
	 */
	private DelegatingPainter(Graph2DRenderer nodeRenderer)
	{
		renderer = nodeRenderer;
	}

	public ElementOrder getContext()
	{
		return renderer.getRenderContext();
	}

	public void paintNode(Graphics2D canvas, GraphContext context)
	{
		renderer.paintNode(canvas, context);
	}

	public void paintElement(Graphics2D canvas, RenderContext context)
	{
		renderer.paintElement(canvas, context);
	}

	/**
	 * The access argument is ignored; the private constructor is reached only through this one.
	 */
	DelegatingPainter(Graph2DRenderer nodeRenderer, PainterAccess access)
	{
		this(nodeRenderer);
	}
}
