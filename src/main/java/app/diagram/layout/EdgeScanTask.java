package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

/**
 * Sub-task that walks the in-edges of a node and dispatches qualifying
 * edges to the parent {@link UpdateSweep} for processing.
 *
 * <p>Used as a sub-task of {@link NodeEdgeTask}.</p>
 */
final class EdgeScanTask implements Expander {

	private final EdgeCursor2 cursor;

	private final UpdateSweep sweep;

	/**
	 * Creates a task that walks the in-edges of {@code source}
	 * within {@code sweep}.
	 *
	 * @param sweep the owning sweep
	 * @param source the node whose in-edges are being processed
	 */
	EdgeScanTask(UpdateSweep sweep, Node2 source) {
		this.sweep = sweep;
		this.cursor = source.inEdges();
		this.cursor.toFirst();
	}

	/**
	 * Advances the cursor while no operations are pending.  An edge is
	 * dispatched unless its mapped end node is a visited node other than
	 * the root and the edge is no self-loop.
	 *
	 * @return {@code true} when the cursor is exhausted
	 */
	public boolean advance() {
		boolean check = NodeRealizer.enabled;
		boolean exhausted;

		while (true) {
			if (cursor.hasCurrent()) {
				boolean empty = sweep.pending.isEmpty();
				if (check) {
					exhausted = empty;
					break;
				}
				if (empty) {
					Edge2 edge = cursor.edge();
					// The end node is the edge's source: the in-edge list holds the edges
					// entering the node.
					Node2 target = edge.getSource();
					// Visited ends other than the root are skipped unless the edge is a self-loop.
					if ((target != UpdateSweep.rootNode(sweep))
							&& sweep.visited.get(target.index())
							&& (!edge.isSelfLoop())) {
						// Visited non-root end: the edge is skipped.
					} else {
						sweep.processEdge(edge);
					}
					cursor.next();
					if (!check) {
						continue;
					}
				}
			}
			exhausted = cursor.hasCurrent();
			break;
		}
		return !exhausted;
	}
}
