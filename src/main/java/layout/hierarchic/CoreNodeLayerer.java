package layout.hierarchic;

import algo.BreadthFirstSearch;
import algo.Connectivity;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.hierarchic.layering.CoreLayering;
import layout.hierarchic.layering.LayerContext;
import layout.hierarchic.layering.LayerHints;
import layout.hierarchic.layering.Layerer;

/**
 * Assigns layers to nodes by a breadth-first search that starts at the core
 * nodes.
 */
public class CoreNodeLayerer implements Ports, Layerer
{
	/**
	 * Key of the data map that marks the core nodes. Without marked nodes,
	 * the core consists of the nodes of each component that have no incoming
	 * edges, or of the component's first node if there is none.
	 */
	public static final Object CORE_NODES =
			"y.layout.hierarchic.BFSLayerer.CORE_NODES";

	public int assignLayers(final Graph2 graph, final EdgeMap layers,
			final EdgeChain singleEdges) {
		// An empty graph reports zero layers and leaves the layers map and singleEdges untouched.
		if (graph.isEmpty()) {
			return 0;
		}
		AttributeMap coreNodes = graph.getData(CORE_NODES);
		EdgeList coreNodeList = new EdgeList();

		// Only nodes marked true in the CORE_NODES map become core nodes; if none are marked, the
		// fallback below is used.
		if (coreNodes != null) {
			for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
				if (coreNodes.getBool(nc.node())) {
					coreNodeList.add(nc.node());
				}
			}
		}

		// Each component gets at least one start node, so the search reaches every node.
		if (coreNodeList.isEmpty()) {
			EdgeList[] components = Connectivity.components(graph);
			for (int i = 0; i < components.length; ++i) {
				EdgeList component = components[i];
				boolean foundSource = false;

				for (NodeCursor2 c = component.cursor(); c.ok(); c.next()) {
					if ((c.node()).inDegree() == 0) {
						coreNodeList.add(c.node());
						foundSource = true;
					}
				}
				if (foundSource == false) {
					// When every node of the component has an incoming edge, for example in a
					// cycle, its first element is used instead.
					coreNodeList.add(component.firstNode());
				}
			}
		}
		EdgeList[] components =
				BreadthFirstSearch.layers(graph, coreNodeList, layers);
		// Edges whose source and target lie in the same layer are moved out of the graph
		// into singleEdges. Removing them during the cursor walk depends on the cursor allowing
		// removal.
		singleEdges.clear();
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			final Edge2 e = ec.edge();
			if (layers.getInt(e.getTargetNode()) == layers.getInt(e
					.getSourceNode())) {
				singleEdges.add(e);
				graph.removeEdge(e);
			}
		}
		// The returned count is the number of layers found by the search.
		return components.length;
	}

	public void layer(final Graph2 graph, final LayerContext context,
			final LayerHints hints) {
		new CoreLayering(this).layer(graph, context, hints);
	}
}
