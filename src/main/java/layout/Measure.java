package layout;

/**
 * General interface for mapping layout items to real values.
 */
public interface Measure
{
	/** Returns the value that corresponds to the given item. */ 
	public double measure(Event p);
}
