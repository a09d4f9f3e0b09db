package graph.traversal;

import java.util.Iterator;

class ArrayIterator implements Iterator {
	private final BucketOrdering ordering;
	int                          index;

	ArrayIterator(BucketOrdering ordering) {
		this.ordering = ordering;
		this.index = 0;
	}

	/**
	 * @see java.util.Iterator#hasNext()
	 */
	public boolean hasNext() {
		// Reads the ordering's array on each call, so a replaced array takes effect.
		return this.index < this.ordering.nodes.length;
	}

	/**
	 * @see java.util.Iterator#next()
	 */
	public Object next() {
		this.index++;
		// Index moves first, so the element returned is the one just passed.
		return this.ordering.nodes[this.index - 1];
	}

	/**
	 * Does nothing; the ordering cannot be changed through the iterator.
	 *
	 * @see java.util.Iterator#remove()
	 */
	public void remove() {
	}

}
