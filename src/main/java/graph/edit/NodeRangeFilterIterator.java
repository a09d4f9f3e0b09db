/*
 * Filters another iterator lazily. The constructor and each call of next look ahead to the
 * following accepted element, so hasNext only reports the cached result and the filter runs once
 * per source element.
 */
package graph.edit;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of another iterator that a filter accepts, in the same order.
 */
public class NodeRangeFilterIterator implements Iterator {
	private final Iterator source;
	private final NodeFilter filter;
	private Object next;
	private boolean hasNext;

	public NodeRangeFilterIterator(Iterator source, NodeFilter filter) {
		this.source = source;
		this.filter = filter;
		advance();
	}

	private void advance() {
		hasNext = false;
		while (source.hasNext()) {
			Object o = source.next();
			if (filter.accepts(o)) {
				next = o;
				hasNext = true;
				return;
			}
		}
		next = null;
	}

	public boolean hasNext() {
		return hasNext;
	}

	public Object next() {
		if (!hasNext) {
			throw new NoSuchElementException();
		}
		Object o = next;
		// Advances before returning, so the look-ahead is ready for the following hasNext.
		advance();
		return o;
	}
}
