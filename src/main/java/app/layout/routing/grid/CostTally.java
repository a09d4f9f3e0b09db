/*
 * Holds four integer counters that score() combines into one value; static helpers set or raise
 * them from outside the instance.
 */
package app.layout.routing.grid;

/**
 * Accumulates the counts that make up a score.
 */
class CostTally
{
	private int start, end, count, depth;
	
	public int score() 
	{ 
		// Start minus end plus count plus eight times depth: start 10, end 4, count 3, depth 1
		// gives 10 - 4 + 3 + 8 = 17.
		return start-end + count + 8*depth; 
	}	
	
	static int setStart(CostTally tally, int start)
	{
		tally.start = start;
		return start;
	}
	
	static int setEnd(CostTally tally, int end)
	{
		tally.end = end;
		return end;
	}
	
	static int incrementCount(CostTally tally)
	{
		// Post-increment, so the call returns the count before it was raised; the first call on a
		// new tally returns 0.
		return tally.count++;
	}
}
