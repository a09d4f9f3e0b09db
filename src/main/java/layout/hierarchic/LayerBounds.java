package layout.hierarchic;

import app.graph.layout.NodeLayoutConfig;
import app.reflect.Node2;

/**
 * The least room a node takes in its layer, from the node layout config.
 */
class LayerBounds {
	private final NodeLayoutConfig config;

	LayerBounds(NodeLayoutConfig config) {
		this.config = config;
	}

	/**
	 * Returns the least half extent of node: along the layer (wide) half the configured width,
	 * else half the configured height.
	 */
	double bound(Node2 node, boolean wide) {
		// The node argument is not read, so every node gets the same bound; a configured width of
		// 30 gives 15.
		return (wide ? config.getWidth() : config.getHeight()) / 2;
	}
}
