/*
 * Maps a node to half its width, read from the Graph2 that the node belongs to.
 */
package layout.hierarchic;

import app.reflect.Node2;
import app.util.MapAdapter;
import layout.Graph2;

public final class HalfValueMapper extends MapAdapter {

	public double getDouble(Object object) {
		Node2 node = (Node2) object;
		return 0.5*((Graph2)node.getGraph()).getWidth(node);
	}

}
