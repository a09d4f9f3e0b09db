package app.graph.layout;

/**
 * A node of an interval tree: the lower bound of the intervals it holds.
 */
final class IntervalNode {
	/**
	 * Not final, so the bound can move after the node is made.
	 */
	double lower;

	IntervalNode(double lower) {
		this.lower = lower;
	}
}
