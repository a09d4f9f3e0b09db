package layout;

/**
 * A position together with a reversed flag.
 */
public class Marker
{
    /** Position of the marker. */
    private int position;
    
    /** Whether the marker is reversed. */
    private boolean reversed;
        
    /** 
     * Constructs a marker at the given position.
     */
    public Marker(int position, boolean reversed) 
    {
        // The constructor does not check the sign, so a negative position is only rejected by the
        // setter.
        this.position = position;
        this.reversed = reversed;
    }

    /** Returns the position of the marker. */
    public int getPosition()
    {
        return position;
    }

    /**
     * Sets the position of the marker.
     * @throws IllegalArgumentException
     *      If position is negative.
     */
    public void setPosition(int position)
    {
        // Zero is allowed; only negative positions are rejected.
        if (position < 0) 
            throw new IllegalArgumentException(
                "Negative position: " + position);
        
        this.position = position;
    }
    
    /** 
     * Returns a <code>boolean</code> value, indicating 
     * whether the marker is reversed or not.
     */
    public boolean isReversed()
    {
        return reversed;
    }
    
    /** 
     * Sets a <code>boolean</code> value, indicating 
     * whether the marker is reversed or not.
     */
    public void setReversed(boolean reversed)
    {
        this.reversed = reversed;
    }

    
}
