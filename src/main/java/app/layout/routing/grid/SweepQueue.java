/*
 * Keeps links in an indexed heap keyed by Event values that hold a time and a rising sequence
 * number. Each link stores its own heap entry, which lets the queue remove, re-key and test a link
 * directly. The entry is set on enqueue and cleared on poll, remove and clear. Times that differ
 * by less than 1e-6 count as equal, and then the entry with the higher sequence ranks first.
 */
package app.layout.routing.grid;

import java.util.Iterator;
import java.util.List;

/**
 * Priority queue of links ordered by a time key. Equal keys are ordered by
 * insertion sequence, most recent first.
 */
class SweepQueue
{
	private IndexedHeap heap;
	private int sequence;
	private static final double EPS = 1e-6;
	private static final int INITIAL_CAPACITY = 4096;

	public SweepQueue()
	{
		// The comparator is given this queue; the heap starts with a capacity of 4096.
		heap = new IndexedHeap(INITIAL_CAPACITY, new TimeComparator(this));
	}
	
	public void enqueue(Link link, double time)
	{
		// Every enqueue or update takes a fresh sequence number, so among equal times the link
		// touched most recently comes out first.
		link.entry = heap.add(link, new Event(time, sequence++));
	}

	public boolean isEmpty()
	{
		return heap.isEmpty();
	}
	
	public boolean isQueued(Link link)
	{
		// Membership is tested by the stored entry, so the link's entry field must be changed only
		// through this queue.
		return link.entry != null;
	}

	public void remove(Link link)
	{
		heap.remove(link.entry);
		link.entry = null;
	}

	public Link poll()
	{
		// Takes the top entry, then clears the link's entry so that isQueued reports false.
		Entry e = heap.peek();
		heap.remove(e);
		Link link = (Link)e.value;
		link.entry = null;
		return link;
	}
	
	public Link peek()
	{
		Entry e = heap.peek();
		return (Link)e.value;
	}
	
	public void update(Link link, double time)
	{
		// The link must be queued; re-keying also moves it ahead of older links that have the same
		// time.
		heap.updateKey(link.entry, new Event(time, sequence++));
	}
	
	public void clear()
	{
		boolean halt = Settings.ENABLED;
		// The items are read before the heap is cleared, so each queued link can have its entry
		// nulled and be marked as not queued.
		List items = items();
		for (Iterator i = items.iterator(); i.hasNext();)
		{
			Link link = (Link)i.next();
			link.entry = null;
			link.setQueued(false);
			if (halt) {
			continue;
		}
		}			
		heap.clear();
	}
	
	public double keyOf(Link link)
	{
		// The link must be queued, since this reads its entry's key.
		Event e = (Event)link.entry.key;
		return e.time;
	}
	
	public List items()
	{
		return heap.getItems();
	}

	public void reset()
	{
		clear();
	}
}
