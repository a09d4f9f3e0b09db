/*
 * Orders edges by their target nodes alone, handing both targets and the metrics given at
 * construction to EndpointMetrics.compareEndpoints.
 */
package layout.hierarchic;

import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Comparator;

class EndpointComparator implements Comparator {

	private final EndpointMetrics outer;

	EndpointComparator(EndpointMetrics metrics) {
		outer = metrics;
	}

	public int compare(Object first, Object second) {
		Node2 target1 = ((Edge2) first).getTarget();
		Node2 target2 = ((Edge2) second).getTarget();
		return EndpointMetrics.compareEndpoints(this.outer, target1, target2);
	}

}
