package app.graph.layout;

/**
 * Side indices of a node box, clockwise: 0 top, 1 right, 2 bottom, 3 left (the modes of
 * PortOffset), against the side bits of EdgeFlags (1 top, 2 bottom, 4 right, 8 left).
 */
final class Sides {

	private Sides() {
	}

	/**
	 * The side index the bits name, or the given side when they name none. Where they name several,
	 * the given side wins when it is one of them, else the first in clockwise order.
	 */
	static int turn(byte bits, int side) {
		// Example: bits 5 (top and right) with side 1 give 1. With side 2 they give 0, because top
		// comes first clockwise.
		if ((bits & bitOf(side)) != 0) {
			return side;
		}
		for (int i = 0; i < 4; i++) {
			if ((bits & bitOf(i)) != 0) {
				return i;
			}
		}
		return side;
	}

	/** The EdgeFlags bit of the side index. */
	static int bitOf(int side) {
		// side & 3 wraps any index, so 4 is top again and -1 is left.
		switch (side & 3) {
		case 0:
			return 1;
		case 1:
			return 4;
		case 2:
			return 2;
		default:
			return 8;
		}
	}
}
