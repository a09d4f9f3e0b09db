/*
 * Wraps a Ports implementation so that it assigns layers while two lists of nodes are kept out of
 * its way. It also forwards edge selection and placement calls unchanged. In assignLayers, nodes
 * from fixedNodes and fixedEdges are hidden before the primary assigner runs. Afterwards the nodes
 * from fixedNodes get their own bottom layer 0, and the nodes from fixedEdges get one extra top
 * layer. When the graph already has several layers in outer.layers, the primary assigner runs once
 * per layer, with only that layer's nodes visible.
 */
package layout.hierarchic;

import app.flow.LayerCounter;
import app.reflect.AttributeMap;
import app.reflect.EdgeChain;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.NodeSelection;
import layout.Graph2;

class LabelPlacer implements Ports, EdgeSelector, EdgePlacer {

	/**
	 * Computes the actual layering that assignLayers wraps.
	 */
	Ports primary;

	/**
	 * Receives select calls unchanged. If it was never set, select throws NullPointerException.
	 */
	EdgeSelector secondary;

	/**
	 * Receives place, reset and every spacing, weight and scale setter unchanged. It must be set
	 * before any of them is called.
	 */
	EdgePlacer tertiary;

	EdgeList fixedNodes;

	EdgeList fixedEdges;
	
	private final HierarchicLayouter outer;
	
	LabelPlacer(HierarchicLayouter layouter) {
		outer = layouter;
	}

	void setFixedNodes(EdgeList nodes) {
		this.fixedNodes = nodes;
	}

	void setFixedEdges(EdgeList edges) {
		this.fixedEdges = edges;
	}

	public int assignLayers(Graph2 graph, EdgeMap nodeMap, EdgeChain buffer) {
		NodeSelection nodeSelection = new NodeSelection(graph);
		boolean hasFixedNodes = false;
		boolean hasFixedEdges = false;
		// Fixed nodes are written to layer 0 and hidden, so the primary assigner never sees them.
		// Entries that are not in the graph are skipped.
		if (this.fixedNodes != null && this.fixedNodes.size() > 0) {
			ListEntry entry = this.fixedNodes.first();
			while (entry != null) {
				Node2 thisNode = (Node2) entry.getValue();
				if (graph.containsNode(thisNode)) {
					nodeMap.setInt(thisNode, 0);
					nodeSelection.removeNode(thisNode);
					hasFixedNodes = true;
				}
				entry = entry.getNext();
			}
		}
		if (this.fixedEdges != null && this.fixedEdges.size() > 0) {
			ListEntry entry = this.fixedEdges.first();
			while (entry != null) {
				Node2 otherNode = (Node2) entry.getValue();
				if (graph.containsNode(otherNode)) {
					nodeSelection.removeNode(otherNode);
					hasFixedEdges = true;
				}
				entry = entry.getNext();
			}
		}
		// The number of extra layers to add, one for each non-empty fixed group that is present in
		// the graph.
		int sum = (hasFixedNodes ? 1 : 0) + (hasFixedEdges ? 1 : 0);
		int layerCount;
		// A FixedPorts primary is always run once over the whole visible graph.
		if (this.primary instanceof FixedPorts) {
			layerCount = 1;
		} else {
			layerCount = LayerCounter.count(graph, this.outer.layers);
		}
		int peak = 0;
		if (layerCount > 1) {
			// count layer by layer, hiding all nodes of the other layers
			NodeSelection layerSelection = new NodeSelection(graph);
			// Each pass hides every node outside the current layer, runs the primary on what
			// remains and restores those nodes before the next layer. peak keeps the largest value
			// returned.
			for (int layer = layerCount - 1; layer >= 0; layer--) {
				NodeCursor2 nodeCursor = graph.nodeCursor();
				while (nodeCursor.hasCurrent()) {
					Node2 cursorNode = nodeCursor.node();
					if (this.outer.layers.getInt(cursorNode) != layer) {
						layerSelection.removeNode(cursorNode);
					}
					nodeCursor.next();
				}
				int peakNode;
				peakNode = peak;
				int peakNode2 = this.primary.assignLayers(graph, nodeMap, buffer);
				peak = Math.max(peakNode, peakNode2);
				layerSelection.reinsertPending();
			}
		} else {
			peak = this.primary.assignLayers(graph, nodeMap, buffer);
		}
		// Moves every still-visible node up by one to free layer 0. Hidden fixed nodes are not
		// visited here.
		if (hasFixedNodes) {
			NodeCursor2 nodeCursor = graph.nodeCursor();
			while (nodeCursor.hasCurrent()) {
				Node2 cursorNode = nodeCursor.node();
				nodeMap.setInt(cursorNode, nodeMap.getInt(cursorNode) + 1);
				nodeCursor.next();
			}
		}
		// Brings back the hidden fixed nodes so the loops below find them in the graph.
		nodeSelection.reinsertPending();
		if (hasFixedNodes) {
			ListEntry entry = this.fixedNodes.first();
			while (entry != null) {
				Node2 thisNode = (Node2) entry.getValue();
				if (graph.containsNode(thisNode)) {
					nodeMap.setInt(thisNode, 0);
				}
				entry = entry.getNext();
			}
		}
		if (hasFixedEdges) {
			ListEntry entry = this.fixedEdges.first();
			while (entry != null) {
				Node2 otherNode = (Node2) entry.getValue();
				if (graph.containsNode(otherNode)) {
					// Example: peak 3 with both groups gives layers 1 to 3 for the others, 0 for
					// fixedNodes and 4 here. With fixedEdges only, this is 3.
					nodeMap.setInt(otherNode, peak + sum - 1);
				}
				entry = entry.getNext();
			}
		}
		return peak + sum;

	}

	public EdgeList[] select(Graph2 graph, EdgeMap nodeMap, int value) {

		return this.secondary.select(graph, nodeMap, value);
	}

	public void place(Graph2 graph, EdgeList[] lists, AttributeMap attributes) {

		this.tertiary.place(graph, lists, attributes);
	}

	public void reset(EdgeMap nodeMap) {

		this.tertiary.reset(nodeMap);
	}

	public void setMinSpacing(double value) {

		this.tertiary.setMinSpacing(value);
	}

	public void setMaxSpacing(double value) {

		this.tertiary.setMaxSpacing(value);
	}

	public void setWeight(double value) {

		this.tertiary.setWeight(value);
	}

	public void setScale(double value) {

		this.tertiary.setScale(value);
	}

}
