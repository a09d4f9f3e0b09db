package app.graph.layout;

import layout.Graph2;

public interface LayoutPass extends LayoutStep {
	/**
	 * The same step as LayoutStep, which it extends, so the layouter runs a LayoutPass like any
	 * other step.
	 */
	void run(Graph2 graph, ZoneList layers, PortLookup lookup,
			EdgeFactory edgeFactory);
}
