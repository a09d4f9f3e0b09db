package app.graph.layout;

/**
 * The coordinates a stem node may be moved to, from the lowest up to a bound.
 */
final class ScaleContext {
	private final int bound;

	ScaleContext(int bound) {
		this.bound = bound;
	}

	/** The coordinate of value, or null past the bound. */
	Coord coordAt(int value) {
		// The bound is exclusive: with bound 5, value 4 gives a coordinate and value 5 gives null.
		return value < bound ? new Coord(value) : null;
	}
}
