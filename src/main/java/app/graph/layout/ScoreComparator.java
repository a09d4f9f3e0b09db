/*
 * Comparator over connector-candidate collections kept in an AttributeMap. It first asks
 * tieBreaker, and when that is undecided it compares objects by the mean X of their connectors.
 */
package app.graph.layout;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import app.reflect.AttributeMap;
import app.util.ComparatorMarker;
import layout.Connector;

class ScoreComparator implements Comparator, ComparatorMarker {
	
	private final AttributeMap scores;
	private final Comparator tieBreaker;
	private final byte metric;
	private final int depth;

	ScoreComparator(AttributeMap scores, Comparator tieBreaker, byte metric, int depth) {
		this.scores = scores;
		this.tieBreaker = tieBreaker;
		this.depth = depth;
		this.metric = metric;
	}
	
	public int compare(Object o1, Object o2) {
		// A non-zero answer from tieBreaker always wins; the scores decide only among objects it
		// ranks equal.
		if (tieBreaker != null && tieBreaker.compare(o1, o2) != 0) {
			return tieBreaker.compare(o1, o2);
		}
		if (scores == null) {
			return 0;
		}
		Collection o1List = (Collection)scores.get(o1);
		Collection o2List = (Collection)scores.get(o2);
		// An object without a collection sorts before one that has one.
		if (o1List == null && o2List == null) {
			return 0;
		}
		if (o1List == null) {
			return -1;
		}
		if (o2List == null) {
			return 1;
		}
		// Each score is the mean connector X. An empty collection gives 0/0, which is NaN, and
		// (int) of a NaN expression is 0.
		double o1Score = 0;
		for (Iterator i = o1List.iterator();i.hasNext();) {
			Connector c = (Connector)i.next();
			o1Score += c.getX();
		}
		o1Score /= o1List.size();
		
		double o2Score = 0;
		for (Iterator i = o2List.iterator();i.hasNext();) {
			Connector c = (Connector)i.next();
			o2Score += c.getX();
		}
		o2Score /= o2List.size();
		// The difference is scaled by 100 and truncated. Means 0.3 and 0.1 give 20, while means
		// closer than 0.01 give 0 and count as equal.
		return (int)(100*(o1Score - o2Score));
	}
}
