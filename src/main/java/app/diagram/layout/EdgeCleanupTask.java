package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;

/**
 * Sub-task that walks the out-edges of a node and hands qualifying edges
 * to {@link UpdateSweep#processEdge(app.reflect.Edge2)}.
 *
 * <p>An edge qualifies when it is not a self-loop, its mapped end node is
 * the sweep root or has not been visited, and that end node is not the
 * root node given to this task.  The task is scheduled by
 * {@link NodeEdgeTask}.</p>
 */
final class EdgeCleanupTask implements Expander {

	private final Node2 node;

	private final EdgeCursor2 cursor;

	private final UpdateSweep sweep;

	/**
	 * Creates a task that walks the out-edges of {@code node2} in the
	 * context of {@code node} within {@code sweep}.
	 *
	 * @param sweep the owning sweep
	 * @param node the root node (edges whose mapped end is this node
	 *                are skipped)
	 * @param node2 the node whose out-edges are being processed
	 */
	EdgeCleanupTask(UpdateSweep sweep, Node2 node, Node2 node2) {
		this.sweep = sweep;
		this.node = node;
		// Every out-edge of node2 is walked, with the other end found as the edge's target.
		this.cursor = node2.outEdges();
		this.cursor.toFirst();
	}

	/**
	 * Advances the cursor while no operations are pending, dispatching
	 * qualifying edges to the sweep.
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
					Node2 source = edge.getTarget();
					// Self-loops are never sent on; an end that is this task's root node is
					// skipped even if unvisited.
					if ((!edge.isSelfLoop())
							&& ((source == UpdateSweep.rootNode(sweep)) || (!sweep.visited.get(source.index())))
							&& (source != node)) {
						sweep.processEdge(edge);
					}
					// The cursor advances whether or not the edge was sent on.
					cursor.next();

					if (!check) {
						continue;
					}
				}
			}
			exhausted = cursor.hasCurrent();
			break;
		}
		// Returns false while pending work stops the walk, so the caller steps again later.
		return !exhausted;
	}
}
