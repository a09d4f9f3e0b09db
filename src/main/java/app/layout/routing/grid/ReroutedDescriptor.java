package app.layout.routing.grid;

import app.reflect.Edge2;

/**
 * The descriptor the bundling stage gives an edge of a bundle while it runs: the edge's own
 * costs, and whether the stage cleared the edge's route to route it anew (then it weighs its
 * first cost only).
 */
class ReroutedDescriptor extends LayoutDescriptor
{
	ReroutedDescriptor(PolylineRerouter stage, LayoutDescriptor descriptor, Edge2 edge, boolean routed)
	{
		// A cleared edge weighs its first cost twice. Costs 3 and 5 give 3 and 3 when cleared and
		// 3 and 5 otherwise.
		super(descriptor.getFirstCost(), routed ? descriptor.getFirstCost() : descriptor.getSecondCost());
	}
}
