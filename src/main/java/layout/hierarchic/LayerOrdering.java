package layout.hierarchic;

import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DataMapFactory;
import layout.Graph2;

import java.util.Arrays;

/**
 * The first order of the layers: inside each layer the nodes with fewer nodes below them come
 * first, so that small subtrees gather at the left.
 */
class LayerOrdering {

	/**
	 * Adds the nodes of graph, whose edges all point down, to the lists of their layers. The
	 * size of a node is one more than the sizes of its successors, counted from the bottom layer
	 * up.
	 */
	void fill(Graph2 graph, EdgeMap layerMap, EdgeList[] lists) {
		Node2[] nodes = graph.nodeArray();
		EdgeMap sizes = DataMapFactory.createNodeMap();
		// Nodes are taken bottom layer first, so every successor's size is set before a node above
		// reads it; this holds only while all edges point down.
		Arrays.sort(nodes, new ReverseLayerComparator(this, layerMap));
		for (int i = 0; i < nodes.length; i++) {
			int size = 1;
			for (NodeCursor2 nc = nodes[i].successors(); nc.ok(); nc.next()) {
				// A node reached along several paths is counted once for each path, so a size can
				// exceed the number of nodes.
				size += sizes.getInt(nc.node());
			}
			sizes.setInt(nodes[i], size);
		}
		// The second sort sets the order inside each layer, and adding to the lists keeps it.
		Arrays.sort(nodes, new LayerSubtreeComparator(this, layerMap, sizes));
		for (int i = 0; i < nodes.length; i++) {
			// Every layer index in layerMap must be a valid index of lists.
			lists[layerMap.getInt(nodes[i])].add(nodes[i]);
		}
	}
}
