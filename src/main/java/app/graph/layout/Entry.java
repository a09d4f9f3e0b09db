package app.graph.layout;

import layout.EdgeFlags;

/**
 * An edge record whose ends can be swapped and that can be copied with other port flags.
 */
interface Entry {
	void setSwapped(boolean b);

	/**
	 * source selects which end's flags the copy takes.
	 */
	StemMetric withFlags(boolean source, EdgeFlags flags);
}
