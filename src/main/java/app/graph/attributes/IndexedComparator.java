package app.graph.attributes;

import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Comparator;

//=========================================================================
// A comparator that compares edges according to the index of the opposite
// node in an array of indices, relative to the index of a reference node.
//=========================================================================
@SuppressWarnings("rawtypes")
public class IndexedComparator implements Comparator
{
	Node2 graph;  
	int[] order;
	    
	public void setGraph(Node2 graph)
	{
	    this.graph = graph;
	}
	    
	public void setOrder(int[] order)
	{
	    this.order = order;
	}
		  
	public int compare(Object o1, Object o2)
	{
		Edge2 a = (Edge2)o1;
		Edge2 b = (Edge2)o2;
		// Both setters must be called before comparing; order is indexed by node index, so it
		// needs an entry for every index that occurs.
		int anchor = order[graph.index()];  
		int k = order[a.opposite(graph).index()];
		int j = order[b.opposite(graph).index()];
		// Opposite nodes on the same side of the anchor compare forward,
		// otherwise the comparison is reversed.
		if((k>anchor && j>anchor)||(k<anchor && j<anchor))
		{
			if(k>j) return 1;
			else if(k<j) return -1;
			else return 0;
		}
		else
		{
			if(k>j) return -1;
			else if (k<j) return 1;
			else return 0;
		}
	}
}
