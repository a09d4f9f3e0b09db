/*
 * Iterates over the nodes of the traversal's root through a NodeCursor2 taken once at
 * construction. next reads the cursor's node before advancing it, and removal is not supported.
 */
package graph.traversal;

import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.Iterator;

	class NodeIterator implements Iterator {
		private final Traversal traversal;
		NodeCursor2 cursor;                                             // the next node over which will iterate

		NodeIterator(Traversal traversal) {
			this.traversal = traversal;
			cursor = traversal.root.nodeCursor();
		}

		public boolean hasNext() {
			return this.cursor.hasNext();
		}

		public Object next() {
			Node2 node = cursor.node();
			cursor.advance();
			return node;
		}

		public void remove() {
			throw new UnsupportedOperationException("You cannot remove an element from a tree ordering!");
		}
	}
