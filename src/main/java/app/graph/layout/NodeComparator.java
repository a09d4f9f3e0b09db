/*
 * Comparator for sorting SortItem objects; it keeps the SegmentRouter it was built with, and any
 * other type fails the cast.
 */
package app.graph.layout;

import app.util.Comparisons;
import java.util.Comparator;

class NodeComparator implements Comparator {

	private final SegmentRouter router;

	NodeComparator(SegmentRouter router) {
		this.router = router;
	}

	/**
	 * Orders SortItems by position alone, through Comparisons.compare.
	 */
	public int compare(Object o1, Object o2) {
		return Comparisons.compare(((SortItem) o1).position,
				((SortItem) o2).position);
	}
}
