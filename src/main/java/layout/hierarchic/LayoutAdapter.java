/*
 * Exposes a HierarchicLayouter as a Layouter2 by forwarding canLayout and doLayout to it
 * unchanged.
 */
package layout.hierarchic;

import layout.Graph2;
import layout.Layouter2;

/**
 * Glue code.
 */
class LayoutAdapter implements Layouter2 {
	private final HierarchicLayouter layouter;

	LayoutAdapter(final HierarchicLayouter layouter) {
		this.layouter = layouter;
	}

	public boolean canLayout(final Graph2 graph) {
		return layouter.canLayout(graph);
	}

	public void doLayout(final Graph2 graph) {
		layouter.doLayout(graph);
	}
}
