package layout.hierarchic;

import app.reflect.Node2;
import app.util.Comparisons;

/**
 * Compares edge end nodes by their position inside their layer.
 */
class EndpointMetrics {
	private final int[] position;

	/**
	 * @param position the position of each node inside its layer, by node index
	 */
	EndpointMetrics(int[] position) {
		this.position = position;
	}

	static int compareEndpoints(EndpointMetrics metrics, Node2 first, Node2 second) {
		// Both nodes need an index inside the position array.
		return Comparisons.compare(metrics.position[first.index()], metrics.position[second.index()]);
	}
}
