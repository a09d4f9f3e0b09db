/*
 * Range from the node's lower field up to a stored upper bound; contains includes both ends.
 */
package app.graph.layout;

class Interval {

	private final IntervalNode node;
	private final double bound;
	
	Interval(IntervalNode node, double b) {
		this.node = node;
		this.bound = b;
	}
	
	public IntervalNode getNode() {
		return node;
	}
	
	public double getUpper() {
		return bound;
	}
	
	public boolean contains(double val) {
		return node.lower <= val && bound >= val;
	}
}
