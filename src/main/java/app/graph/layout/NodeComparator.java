package app.graph.layout;

import graph.edit.DoubleMath;
import java.util.Comparator;

class NodeComparator implements Comparator {

	private final SegmentRouter router;

	NodeComparator(SegmentRouter router) {
		this.router = router;
	}

	/**
	 * Orders SortItems by position alone, through DoubleMath.compare.
	 */
	public int compare(Object o1, Object o2) {
		return DoubleMath.compare(((SortItem) o1).position,
				((SortItem) o2).position);
	}
}
