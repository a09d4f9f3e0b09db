package app.graph.layout;

/**
 * Where a port sits on its node: on the top or the bottom side, at a position along it measured
 * from the node centre.
 */
final class Painter {
	private final boolean top;
	/**
	 * The position is 0 at the node centre along the side.
	 */
	private final double position;

	Painter(boolean top, double position) {
		this.top = top;
		this.position = position;
	}

	boolean isTop() {
		return top;
	}

	double getPosition() {
		return position;
	}
}
