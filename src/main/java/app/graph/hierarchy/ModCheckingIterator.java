/*
 * Base for iterators over a node's out-edges. Subclasses define computeNext, which sets current
 * and hasPending. The base advances lazily, computing once per hasNext or next after the last
 * element was returned. The manager's modification count is captured at construction and checked
 * on every call.
 */
package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** An iterator over a node's edges that performs co-modification checks. */
abstract class ModCheckingIterator implements Iterator {
	final Edge2 origin;
	Edge2 cursor;
	Edge2 last;
	Node2 current;
	boolean hasPending;
	/**
	 * Any change to the manager's count after construction makes hasNext and next throw
	 * ConcurrentModificationException.
	 */
	private final int expectedModCount;
	private boolean fresh;
	private final GroupManager manager;

	public boolean hasNext() {
		this.checkForComodification();
		return this.hasPending();
	}

	public Object next() {
		try {
			this.checkForComodification();
			if (this.hasPending()) {
				// current is handed out now; fresh makes the next query compute the following
				// element.
				this.fresh = true;
				return this.current;
			}
		} catch (NoSuchElementException ex) {
			throw ex;
		}

		throw new NoSuchElementException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	abstract Edge2 nextKeyAfter( Edge2 edge );

	abstract Edge2 firstKeyOf( Node2 node );

	private boolean hasPending() {
		try {
			if (this.fresh) {
				this.computeNext();
				this.fresh = false;
			}
		} catch (NoSuchElementException ex) {
			throw ex;
		}

		return this.hasPending;
	}

	private void checkForComodification() {
		try {
			if (GroupManager.modCountOf(this.manager) != this.expectedModCount) {
				throw new ConcurrentModificationException();
			}
		} catch (NoSuchElementException ex) {
			throw ex;
		}
	}

	ModCheckingIterator(GroupManager manager, Node2 node) {
		this.manager = manager;
		this.origin = node.firstOutEdge();
		this.cursor = this.origin;
		this.expectedModCount = GroupManager.modCountOf(manager);
		this.fresh = true;
		this.hasPending = false;
	}

	abstract void computeNext();
}
