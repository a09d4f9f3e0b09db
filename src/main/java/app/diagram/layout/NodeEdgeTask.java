package app.diagram.layout;

import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * Sub-task that runs the per-neighbor edge processing as part of the
 * {@link UpdateSweep} traversal.  An instance is parameterized by the
 * sweep, the root node, and a {@link NodeCursor2} that enumerates the
 * root's members in the group hierarchy.
 *
 * <p>For each neighbor the task pushes an {@link EdgeScanTask} and an
 * {@link EdgeCleanupTask} onto the sweep's task list, removing them again
 * when they finish right away.</p>
 */
final class NodeEdgeTask implements Expander {

	private final Node2 node;

	private final NodeCursor2 cursor;

	private final UpdateSweep sweep;

	/**
	 * Creates a task that processes the edges of {@code node} within
	 * the given {@code sweep}.
	 *
	 * @param sweep the owning sweep
	 * @param node the root node whose edges are being processed
	 */
	NodeEdgeTask(UpdateSweep sweep, Node2 node) {
		this.sweep = sweep;
		this.node = node;
		// The cursor is fixed at construction, so later neighbor changes are not seen by this
		// task.
		this.cursor = sweep.graph.getChildren(node);
		this.cursor.toFirst();
	}

	/**
	 * Advances the task.  Pushes nested sub-tasks for the current neighbor
	 * and advances the cursor; loops while the cursor has more entries and
	 * no operations are pending.
	 *
	 * @return {@code true} when the cursor is exhausted and no sub-task was
	 *         left queued
	 */
	public boolean advance() {
		boolean check = NodeRealizer.enabled;
		boolean paused = false;
		boolean exhausted;

		while (true) {
			if (cursor.hasCurrent()) {
				boolean empty = sweep.pending.isEmpty();
				if (check) {
					exhausted = empty;
					break;
				}
				if (empty) {
					// Each neighbor gets a scan task and a cleanup task queued at the end of the
					// sweep's task list.
					Node2 neighbor = cursor.node();
					EdgeScanTask scan = new EdgeScanTask(sweep, neighbor);
					sweep.tasks.add(scan);
					paused = true;

					EdgeCleanupTask cleanup = new EdgeCleanupTask(sweep, node, neighbor);
					int checkpoint = sweep.tasks.size();
					sweep.tasks.add(cleanup);

					// Each queued task is popped again only if it finishes on its first step;
					// otherwise it stays queued to be resumed.
					if (cleanup.advance()) {
						// Cleanup completed inline; pop its slot.
						sweep.tasks.remove(checkpoint);
						if (sweep.pending.isEmpty() && scan.advance()) {
							sweep.tasks.remove(sweep.tasks.size() - 1);
							paused = false;
						}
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

		// Done only when every neighbor is handled and no scan task was left queued.
		return (!exhausted) && (!paused);
	}
}
