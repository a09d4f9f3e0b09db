/*
 * Comparator over group nodes that puts folder nodes first and sorts non-folder nodes by the order
 * FamilyOrderer assigns them.
 */
package app.graph.layout;

import java.util.Comparator;
import app.reflect.Node2;
import app.util.Comparisons;
import layout.Graph2;
import layout.grouping.FamilyGrouping;

class GroupOrderComparator implements Comparator {
	
	private final FamilyOrderer owner;
	private final FamilyGrouping grouping;
	private final Graph2 graph;

	GroupOrderComparator(FamilyOrderer owner, FamilyGrouping groups, Graph2 graph) {
		this.owner = owner;
		this.grouping = groups;
		this.graph = graph;
	}

	public int compare(Object o1, Object o2) {
		boolean o1IsFamily = grouping.isFolder((Node2)o1);
		boolean o2IsFamily = grouping.isFolder((Node2)o2);
		if (o1IsFamily && !o2IsFamily) {
			return -1;
		}
		if (o2IsFamily && !o1IsFamily) {
			return 1;
		}
		if (!o1IsFamily) {
			return Comparisons.compare(FamilyOrderer.orderOf(owner, graph, (Node2)o1), FamilyOrderer.orderOf(owner, graph, (Node2)o2));
		}
		// Two folders compare equal, so a stable sort keeps their input order.
		return 0;
	}
	
}
