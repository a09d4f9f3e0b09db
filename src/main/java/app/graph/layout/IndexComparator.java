/*
 * Orders edges by the value PositionTable.positionsOf(owner) holds at the index of each edge's
 * source node; edges leaving the same node compare equal.
 */
package app.graph.layout;

import java.util.Comparator;
import app.reflect.Edge2;
import app.util.Comparisons;

class IndexComparator implements Comparator {

	private final PositionTable owner;
	
	IndexComparator(PositionTable owner) {
		this.owner = owner;
	}

	public int compare(Object o1, Object o2) {
		return Comparisons.compare((int)PositionTable.positionsOf(owner)[((Edge2)o1).getSource().index()], (int)PositionTable.positionsOf(owner)[((Edge2)o2).getSource().index()]);
	}
}
