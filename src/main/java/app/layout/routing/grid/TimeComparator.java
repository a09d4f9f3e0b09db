package app.layout.routing.grid;

import app.util.Comparisons;
import java.util.Comparator;

/**
 * Orders events by time; events with nearly equal times are ordered by
 * descending sequence number.
 */
class TimeComparator implements Comparator
{
	// Event comparator
	private final SweepQueue queue;
	
	TimeComparator(SweepQueue queue)
	{
		this.queue = queue;	
	}
	
	public int compare(Object o1, Object o2)
	{
		Event e1 = (Event)o1;
		Event e2 = (Event)o2;
		// Times closer than 1e-6 count as equal, and then the larger sequence comes first. This
		// tolerance is not transitive across chains of close times.
		if (Math.abs(e1.time - e2.time) < 1e-6)
		{
			return Comparisons.compare(e2.seq, e1.seq);
		}
		return Comparisons.compare(e1.time, e2.time);
	}
}
