package app.graph.layout;

/**
 * A position of an item along its layer, used as the attributes of edge items and to move stem
 * nodes.
 */
final class Coord implements LayoutAttributes {
	/**
	 * Final, so a Coord holds one position for its whole life.
	 */
	private final int value;

	Coord(int value) {
		this.value = value;
	}

	int getValue() {
		return value;
	}
}
