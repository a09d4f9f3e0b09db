/*
 * Pairs any item with a score; the natural order is ascending by score and ignores the item.
 */
package app.graph.layout;

import app.util.Comparisons;

final class ScoredItem implements Comparable {
	double score;
	Object item;

	ScoredItem(double score, Object item) {
		this.score = score;
		this.item = item;
	}

	public int compareTo(Object o) {
		return Comparisons.compare(score, ((ScoredItem)o).score);
	}
}
