package app.graph.attributes;

//------------------------------------------------------------------------
// Wraps an object so that equality of keys is object identity.
//------------------------------------------------------------------------
class IdentityKey
{
	private final Object value;
	
	private IdentityKey(Object value)
	{
		this.value = value;
	}
	
	public static IdentityKey of(Object value)
	{
		return new IdentityKey(value);
	}
	
	/** In contrast to normal equality testing this method checks for object
	 * identity.
     * @param obj	The object to be compared for identity
	 */
    @Override
    public boolean equals(Object obj)
    {
        // Two keys are equal only when they wrap the very same object, even if the wrapped objects
        // are equal by equals.
        if(this == obj) return true;
        if(obj == null || getClass() != obj.getClass()) return false;

        IdentityKey that = (IdentityKey)obj;
        // In contrast to normal equality testing this method checks for object
		// identity.
        if(value != that.value) return false;

        return true;
    }
    
    /** We implement the identity hash code of the wrapped object.
     */
    @Override
    public int hashCode()
    {
        // Identical wrapped objects have equal hash codes, so this stays consistent with equals; a
        // null value yields zero here.
        return System.identityHashCode(value);
    }
}
