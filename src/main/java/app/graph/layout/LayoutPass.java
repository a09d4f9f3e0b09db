package app.graph.layout;

import layout.Graph2;

public interface LayoutPass extends LayoutStep {
	/**
	 * Has the same signature as LayoutStep, but the types are distinct: an implementation of one
	 * is not an instance of the other.
	 */
	void run(Graph2 graph, ZoneList layers, PortLookup lookup,
			EdgeFactory edgeFactory);
}
