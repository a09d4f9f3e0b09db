package app.graph.attributes;

import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Comparator;

//=============================================================================
// A comparator that compares edges according to the index of the opposite
// vertex in an array of indices.
//=============================================================================
class IndexComparator implements Comparator
{
	private Node2 graph;  
	private int[] order;
	    
	public void setGraph(Node2 graph) { this.graph = graph; }
	    
	public void setOrder(int[] order) { this.order = order; }
		  
	public int compare(Object o1, Object o2)
	{
		Edge2 a = (Edge2)o1;
		Edge2 b = (Edge2)o2;
		// Both setters must be called first; edges whose opposite vertices share an order value
		// compare as equal.
		int k = order[a.opposite(graph).index()];
		int j = order[b.opposite(graph).index()];
		if (k < j)      return -1;
		else if (k > j) return 1;
		else            return 0;
	}
}
