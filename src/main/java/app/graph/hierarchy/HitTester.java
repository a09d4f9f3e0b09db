/*
 * Point metrics whose hit test asks the painter for the style matching a realizer and checks the
 * point against that style.
 */
package app.graph.hierarchy;

import app.diagram.layout.Graph2DView;
import app.diagram.layout.NodeRealizer;

class HitTester extends PointMetricsBase {
	private final GroupNodePainter painter;

	protected boolean containsPoint( NodeRealizer style, double x, double y ) {
		return this.painter.getStyleFor(style).contains(x, y);
	}

	HitTester( GroupNodePainter painter, NodeRealizer style, Graph2DView host ) {
		super(style, host);
		this.painter = painter;
	}
}
