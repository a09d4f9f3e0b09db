package app.graph.layout;

/**
 * A position of an item along its layer, used as the attributes of edge items.
 */
final class Coord implements LayoutAttributes {
	final double x;

	Coord(double x) {
		this.x = x;
	}
}
