package graph.traversal;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

import java.util.Iterator;

	class IncidentEdgeIterator implements Iterator {
		private final Traversal traversal;
		private final Node2 node;
		EdgeCursor2 cursor;

		IncidentEdgeIterator(Traversal traversal, Node2 node) {
			this.traversal = traversal;
			this.node = node;
			// All edges at the node are visited, since the cursor is taken from edges().
			this.cursor = node.edges();
		}

		public boolean hasNext() {
			return this.cursor.hasNext();
		}

		/**
		 * Reads the current edge before advancing, so the first call returns the first
		 * edge.
		 */
		public Object next() {
			Edge2 edge = this.cursor.current();
			this.cursor.advance();
			return edge;
		}

		public void remove() {
			throw new UnsupportedOperationException("You cannot remove an element from a tree ordering!");
		}
	}                                                                 // end of class declaration
