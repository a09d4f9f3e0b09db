package app.graph.layout;

/**
 * A horizontal band of a layer taken by an edge segment: where it starts and how long it is, its
 * order, the free room after it and the low and high ends it connects.
 */
final class Band {
	final double position;
	final double start;
	final int order;
	final double length;
	final double gap;
	final double low;
	final double high;

	/**
	 * Every field is final, so a band never changes once it is made.
	 */
	Band(double position, double start, int order, double length, double gap, double low, double high) {
		this.position = position;
		this.start = start;
		this.order = order;
		this.length = length;
		this.gap = gap;
		this.low = low;
		this.high = high;
	}
}
