package app.graph.attributes;

import app.reflect.Edge2;
import app.reflect.EdgeList;
import java.util.Comparator;

//=========================================================================
// An instance of PositionComparator orders edges by their position in a
// sorted edge list.
//=========================================================================
class PositionComparator implements Comparator
{
	private final EdgeList sortedEdges;
	private final Relation relation;
	
	PositionComparator(Relation relation, EdgeList sortedEdges)
	{
		this.relation = relation;
		this.sortedEdges = sortedEdges;
	}

	/**
	 * Sorting with this comparator puts edges in the same order they have in sortedEdges.
	 */
	public int compare(Object first, Object second)
	{
		Edge2 a = (Edge2)first;
		Edge2 b = (Edge2)second;
		// Integer.compare is used instead of subtracting the indices, so large index differences
		// cannot overflow.
		return Integer.compare(sortedEdges.indexOf(a), sortedEdges.indexOf(b));
	}
}
