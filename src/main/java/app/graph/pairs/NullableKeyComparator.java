package app.graph.pairs;

import java.util.Comparator;

//=============================================================================
// Comparator for labels that places null labels after all others.  It is
// created with the pair network that owns it.
//=============================================================================
class NullableKeyComparator implements Comparator
{					      
	// The owning pair network
	private final PairNetwork network;

	NullableKeyComparator(PairNetwork network)
	{
		this.network = network;
	}

	/**
	 * Null labels sort last and equal each other, so a sorted list ends with its null labels and a
	 * comparison never reaches compareTo with a null label.
	 */
	public int compare(Object a, Object b)
	{
		Label aa = (Label)a;
		Label bb = (Label)b;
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
