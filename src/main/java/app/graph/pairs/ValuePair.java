package app.graph.pairs;


//========================================================================
// Ordered pair of a vertex and a label.
//
// Instances of ValuePair are immutable.
//========================================================================
@SuppressWarnings("rawtypes")
public final class ValuePair implements Comparable
{
	final Vertex first;
	final Label second;
	
	private ValuePair(Vertex first, Label second)
	{
		this.first = first;
		this.second = second;
	}
	
	public Vertex getFirst() { return first; }
	public Label getSecond() { return second; }
	
	/**
	 * Orders by vertex key first and uses the label key only to break ties, so pairs that share a
	 * vertex sort next to each other.
	 */
	public int compareTo(Object obj)
	{				
		ValuePair that = (ValuePair)obj;
		// First compare the vertex keys.
		int result = Integer.compare(first.getKey(),that.first.getKey());
		if (result != 0) { return result;}
		// When the vertices of this and that are equal, we compare the labels.
		return Integer.compare(second.getKey(),that.second.getKey());
	}
		
	/** Equality of both components.
     * @param obj	The object to be compared for equality
	 */
    @Override
    public boolean equals(Object obj)
    {
    	if (this == obj) return true;
    	if (obj == null || getClass() != obj.getClass()) return false;
    	ValuePair that = (ValuePair)obj;
    	// Null components are equal only to null components, which keeps equals consistent with
    	// hashCode, where a null component contributes 0.
    	if (second != null ? !second.equals(that.second) : that.second != null) return false;
    	if (first != null ? !first.equals(that.first) : that.first != null) return false;
    	return true;
    }
    
    /** Returns a compact composition of the hash codes of the field objects.
     */
    public int hashCode()
    {
    	// Same fields as equals, combined with the usual factor of 31; for example hashes 2 and 5
    	// give 31*2+5 = 67.
    	int result = (first != null ? first.hashCode() : 0);
    	result = 31*result + (second != null ? second.hashCode() : 0);
    	return result;
    }

	// Package-visible entry point to the private constructor
	ValuePair(Vertex first, Label second, ConstructorTag tag)
	{
		this(first, second);
	}
}
