package app.graph.pairs;

import java.util.Comparator;

//=============================================================================
// Comparator for vertices that places null vertices after all others.  It is
// created with the pair network that owns it.
//=============================================================================
@SuppressWarnings("rawtypes")		  
class NullableEdgeComparator implements Comparator
{		
	// The owning pair network
	private final PairNetwork network;

	NullableEdgeComparator(PairNetwork network)
	{
		this.network = network;
	}

	/**
	 * Null vertices sort last and equal each other, so compareTo is only reached when both
	 * vertices are non-null.
	 */
	public int compare(Object a, Object b)
	{
		Vertex aa = (Vertex)a;
		Vertex bb = (Vertex)b;
		if(aa.isNull())
		{
			if(bb.isNull())
				return 0;
			else 
				return 1;
		}
		else if(bb.isNull())
			return -1;
		else
			// returns a negative integer, zero, or a positive integer as this 
			// object is less than, equal to, or greater than the specified
			// object.
			return aa.compareTo(b);
	}		      
}
