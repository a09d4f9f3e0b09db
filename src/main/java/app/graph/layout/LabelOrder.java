package app.graph.layout;

import java.util.Comparator;
import app.util.Comparisons;

/**
 * Orders port labels by the position of their port, then by the tie-breaker if one is given.
 */
final class LabelOrder implements Comparator {
	private final Comparator tieBreaker;

	LabelOrder(Comparator tieBreaker) {
		this.tieBreaker = tieBreaker;
	}

	public int compare(Object o1, Object o2) {
		int c = Comparisons.compare(((LabelSlot) o1).getPainter().getPosition(),
				((LabelSlot) o2).getPainter().getPosition());
		// Without a tie-breaker, labels at the same position compare equal, and a stable sort
		// keeps their order.
		return c != 0 || tieBreaker == null ? c : tieBreaker.compare(o1, o2);
	}
}
