/*
 * Orders edges by descending value of one end point coordinate: vertical chooses target points
 * over source points, and reversed chooses x over y.
 */
package layout.hierarchic;

import app.reflect.Edge2;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares edges by one coordinate of their target or source points, in
 * reverse argument order.
 */
class CoordinateComparator implements Comparator {
	boolean vertical;
	boolean reversed;
	private final LayoutData data;

	CoordinateComparator(final LayoutData data, final boolean vertical,
	                     final boolean reversed) {
		this.data = data;
		this.vertical = vertical;
		this.reversed = reversed;
	}

	public int compare(final Object o1, final Object o2) {
		// The arguments are swapped here, so larger coordinates sort first; for x values 10 and
		// 40, the edge at 40 comes first.
		final Edge2 k1 = (Edge2) o2;
		final Edge2 k2 = (Edge2) o1;

		if (vertical) {
			if (reversed) {
				return Comparisons.compare(data.graph.getTargetPoint(k1).x,
						data.graph.getTargetPoint(k2).x);
			} else {
				return Comparisons.compare(data.graph.getTargetPoint(k1).y,
						data.graph.getTargetPoint(k2).y);
			}
		} else {
			if (reversed) {
				return Comparisons.compare(data.graph.getSourcePoint(k1).x,
						data.graph.getSourcePoint(k2).x);
			} else {
				return Comparisons.compare(data.graph.getSourcePoint(k1).y,
						data.graph.getSourcePoint(k2).y);
			}
		}
	}
}
