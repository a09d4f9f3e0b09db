package app.layout.routing.grid;

/**
 * The key of a queued link: its cost as time, and the sequence number of its queueing.
 */
class Event
{
	final double time;
	/**
	 * seq tells apart links of equal time by the order in which they were queued.
	 */
	final int seq;

	Event(double time, int seq)
	{
		this.time = time;
		this.seq = seq;
	}
}
