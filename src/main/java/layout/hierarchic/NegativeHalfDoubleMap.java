package layout.hierarchic;

import app.reflect.Node2;
import layout.Graph2;
import app.util.MapAdapter;

/**
 * An immutable Map implementation that consists of pairs of nodes and their
 * negative half width.
 */
public final class NegativeHalfDoubleMap extends MapAdapter {
	/**
	 * Returns the negative half width of the specified node.
	 */
	public double getDouble(final Object key) {
		final Node2 node = (Node2) key;
		// The cast requires keys to be nodes of a Graph2. A width of 40 yields -20.
		return -0.5 * ((Graph2) node.getGraph())
				.getWidth(node);
	}
}
