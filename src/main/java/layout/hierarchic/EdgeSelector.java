package layout.hierarchic;

import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import layout.Graph2;

/**
 * Makes the lists of the nodes of each layer, in their order inside the layer.
 */
interface EdgeSelector {
	/**
	 * Returns one list per layer, for the layers of nodeMap, of which there are layerCount.
	 */
	EdgeList[] select(Graph2 graph, EdgeMap nodeMap, int layerCount);
}
