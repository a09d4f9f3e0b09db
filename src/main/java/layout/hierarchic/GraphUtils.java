package layout.hierarchic;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;

/**
 * Utility methods for temporarily detaching edges.
 */
public class GraphUtils {

	private GraphUtils() {
	}

	/**
	 * Detaches all backward edges in <code>att</code> and returns them in an
	 * {@link EdgeChain}. The layer arrangement is given by the
	 * <code>layers</code> map from all nodes to integer values. Edges that point
	 * from a layer with higher value to a layer with lower value are considered
	 * backward edges.
	 * 
	 * @param att
	 *            the attributes from which to detach the edges.
	 * @param layers
	 *            maps all nodes of <code>att</code> to integer values.
	 * @return all backward edges.
	 */
	public static EdgeChain detachBackEdges(Attributes att, EdgeMap layers) {
		EdgeChain buf = new EdgeChain();
		EdgeCursor2 cursor = att.edgeCursor();
		// Only edges whose source layer value is greater are toggled out and collected. Edges
		// within one layer or pointing to a higher value stay.
		while (cursor.hasCurrent()) {
			Edge2 next = cursor.edge();
			if (layers.getInt(next.getSource()) > layers.getInt(next
					.getTarget())) {
				att.toggleEdge(next);
				buf.add(next);
			}
			cursor.next();
		}
		return buf;
	}

	/**
	 * Restores <code>buf</code> in <code>att</code>.
	 * 
	 * @param att
	 *            the <code>Attributes</code> into which the edges are to be
	 *            restored.
	 * @param buf
	 *            a buffer of edges that have been detached from <code>att</code>
	 *            before.
	 */
	public static void restoreEdges(Attributes att, EdgeChain buf) {
		// Each toggle reverses one made by detachBackEdges, so a buffer must be restored into the
		// same att, and only once.
		EdgeCursor2 iter = buf.cursor();
		while (iter.hasCurrent()) {
			att.toggleEdge(iter.edge());
			iter.next();
		}
	}

}
