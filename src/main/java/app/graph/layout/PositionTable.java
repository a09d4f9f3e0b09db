package app.graph.layout;

/**
 * The positions of the nodes of a layered graph, by node index.
 */
final class PositionTable {
	private final double[] positions;

	PositionTable(double[] positions) {
		this.positions = positions;
	}

	static double[] positionsOf(PositionTable table) {
		// This returns the stored array itself, not a copy, so writes to it change the table.
		return table.positions;
	}
}
