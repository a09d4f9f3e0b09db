package app.graph.pairs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

//========================================================================
// A collection of ValuePair objects.
//
// Instances of Owner objects are immutable.
//========================================================================
public class Owner
{
	// Collection of ValuePairs
	private ArrayList pairs;	
	/**
	 * True only when the pairs came from the collection constructor, which sorts them; the
	 * single-pair constructor leaves it false.
	 */
	private boolean sorted;			
	
	Owner(Vertex first, Label second)
	{
		pairs = new ArrayList();
		pairs.add(new ValuePair(first,second,null));
		sorted=false;
	}
	
	Owner(Collection firsts, Collection seconds)
	{
		pairs = new ArrayList();	
		// Builds the cross product with labels as the outer loop, so the list size is firsts times
		// seconds; if either collection is empty there are no pairs.
		for(Label second : (Collection<Label>)seconds)
		for(Iterator i = firsts.iterator(); i.hasNext();)
		{
			Vertex first = (Vertex)i.next();
			pairs.add(new ValuePair(first,second,null));
		}
		// Sorting makes the list order independent of iteration order, by vertex key and then
		// label key.
		Collections.sort(pairs);
		sorted=true;
	}

	public Collection getPairs() { return Collections.unmodifiableCollection(pairs); }
	
	/** Returns true if the pairs were sorted when the Owner was constructed.
	 */
	public boolean isSorted() { return sorted; }
	
	// Shortcuts 
	/** Retrieves the vertex of the first value pair.
	 */
	public Vertex getLeadKey() { return ((ValuePair)pairs.get(0)).first; }
	/** Retrieves the label of the first value pair.
	 */
	public Label getLeadValue() { return ((ValuePair)pairs.get(0)).second; }
	
    /** Two Owner objects are equal if they have the same sorted flag and
	 * equal pair lists.
     * @param obj	The object to be compared for equality
	 */
    @Override
    public boolean equals(Object obj)
    {
    	if (this == obj) return true;
    	if (obj == null || getClass() != obj.getClass()) return false;
    	Owner that = (Owner)obj;
    	// Equal pair lists with different sorted flags still count as unequal, and list equality
    	// depends on element order.
    	if (sorted != that.sorted) return false;
    	if (pairs != null ? !pairs.equals(that.pairs) : that.pairs != null) return false;
    	return true;
    }
    
    /** The object hash code is a compact composition of the field objects' hash
	 * codes.
     */
    @Override
    public int hashCode()
    {
    	int result = (pairs != null ? pairs.hashCode() : 0);
    	result = 31*result + (sorted ? 1 : 0);
    	return result;
    }
}
