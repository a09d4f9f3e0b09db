package app.graph.layout;

import app.geom.Point2;

/**
 * A place for ports on one side of a node: how many ports it holds and the room they need along
 * the side. Subclasses say where a port lies for a distance along the side and out from it.
 */
abstract class PortSlot {
	/**
	 * PortLine raises count and room directly through these package fields; weight and extent only
	 * read them.
	 */
	int count;
	double room;

	int weight() {
		return count;
	}

	double extent() {
		return room;
	}

	public abstract Point2 computeOffset(double along, double incoming);
}
