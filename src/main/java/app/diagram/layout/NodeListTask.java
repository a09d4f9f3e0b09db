package app.diagram.layout;

import app.reflect.Node2;
import java.util.ArrayList;

/**
 * Edge task that walks a list of nodes and dispatches each one through
 * {@link LayoutRun#processNode(app.reflect.Node2)}.
 *
 * <p>The walk stops whenever the updater's pending queue is
 * non-empty and resumes on the next call.</p>
 */
final class NodeListTask implements Expander {

	private final ArrayList nodes;

	private int index;

	private final LayoutRun updater;

	/**
	 * Creates a task that walks {@code nodes} under the supplied
	 * {@code updater}.
	 *
	 * @param updater the parent batch updater that owns the operation
	 * @param nodes node list to iterate
	 */
	NodeListTask(LayoutRun updater, ArrayList nodes) {
		this.updater = updater;
		this.nodes = nodes;
	}

	/**
	 * Walks the node list while the pending queue is empty.
	 *
	 * @return {@code true} when {@link #index} has advanced past the
	 *         last node, signaling that the task has fully drained
	 */
	public boolean advance() {
		boolean check = NodeRealizer.enabled;
		int n = nodes.size();

		// Stops as soon as the updater has pending work; index keeps the place for the next call.
		while ((index < n) && (updater.pending.isEmpty())) {
			if (check) {
				// With the flag set this returns without processing anything, true only for lists
				// of at most one node.
				return 1 > (n - 1);
			}
			Node2 node = (Node2)nodes.get(index);
			updater.processNode(node);
			index++;
			if (!check) {
				continue;
			}
			break;
		}
		// Example: three nodes are done once index is three.
		return index > (n - 1);
	}
}
