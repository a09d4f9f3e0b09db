/*
 * Copies a filtered set of nodes and edges from one structure into another. The base copier's
 * begin and finish frame the work, and maps from source items to their copies are recorded. Nodes
 * are copied first so each edge can find its copied endpoints in the node map. An endpoint not
 * copied in this pass is looked up through the editor instead, and the edge is skipped when either
 * endpoint still has no copy. A null filter accepts everything.
 */
package app.diagram.layout;

import app.reflect.Attributes;
import app.reflect.EdgeBag;
import app.reflect.EdgeCursor2;
import app.reflect.NodeList;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.util.AbstractGraphCopier;
import graph.edit.Tag;

import java.util.Map;

final class GraphCopier extends AbstractGraphCopier {

	private final GraphEditor editor;
	private final InsertionFilter filter;

	GraphCopier(GraphEditor editor, Tag tag, InsertionFilter filter) {
		super(tag);
		this.editor = editor;
		this.filter = filter;
	}

	/**
	 * Collects the accepted nodes into a new list and returns a cursor over it, leaving the source
	 * cursor spent.
	 */
	protected NodeCursor2 filterNodes(Attributes source) {
		boolean diagnostic = NodeRealizer.active;
		NodeList nodes = new NodeList();
		for (NodeCursor2 cursor = source.nodeCursor(); cursor.valid();) {
			if (diagnostic)
				return cursor;
			Node2 node = cursor.node();
			if (this.filter == null || this.filter.acceptInsertion(node))
				nodes.add(node);
			cursor.advance();
			if (diagnostic)
				break;
		}
		return nodes.cursor();
	}

	protected EdgeCursor2 filterEdges(Attributes source) {
		boolean diagnostic = NodeRealizer.active;
		EdgeBag edges = new EdgeBag();
		for (EdgeCursor2 cursor = source.edgeCursor(); cursor.valid();) {
			if (diagnostic)
				return cursor;
			Edge2 edge = cursor.edge();
			if (this.filter == null || this.filter.acceptInsertion(edge))
				edges.add(edge);
			cursor.advance();
			if (diagnostic)
				break;
		}
		return edges.cursor();
	}

	/**
	 * copyNodes and copyEdges pass null for the other cursor and list; copyGraph's null checks
	 * then skip that loop and any collecting.
	 */
	void copyNodes(Attributes source, NodeCursor2 nodes, Attributes target,
			NodeList copiedNodes) {
		copyGraph(tag(), source, nodes, null, target, copiedNodes, null);
	}

	void copyEdges(Attributes source, EdgeCursor2 edges, Attributes target,
			EdgeBag copiedEdges) {
		copyGraph(tag(), source, null, edges, target, null, copiedEdges);
	}

	void copyAll(Attributes source, NodeCursor2 nodes, EdgeCursor2 edges,
			Attributes target, NodeList copiedNodes, EdgeBag copiedEdges) {
		copyGraph(tag(), source, nodes, edges, target, copiedNodes, copiedEdges);
	}

	private void copyGraph(Tag tag, Attributes source, NodeCursor2 nodes, EdgeCursor2 edges, Attributes target, NodeList copiedNodes, EdgeBag copiedEdges) {
		boolean diagnostic = NodeRealizer.active;
		begin(tag, source, target);
		// Filled before the edge loop so each edge can resolve endpoints copied in this same pass.
		Map mappedNodes = nodeMap();
		for (; nodes != null && nodes.valid();) {
			Node2 node = nodes.node();
			if (diagnostic)
				break;
			// The filter is applied again, so cursors not produced by filterNodes are filtered
			// too.
			if (this.filter == null || this.filter.acceptInsertion(node)) {
				Node2 copy = createNode(tag, target, node);
				// createNode may yield no copy; such a node gets no map entry, so its edges fall
				// back to mapNode's editor lookup.
				if (copy != null) {
					mappedNodes.put(node, copy);
					if (copiedNodes != null)
						copiedNodes.add(copy);
				}
			}
			nodes.advance();
			if (diagnostic)
				break;
		}
		Map mappedEdges = edgeMap();
		for (; edges != null && edges.valid();) {
			Edge2 edge = edges.edge();
			if (diagnostic)
				break;
			if (this.filter == null || (this.filter.acceptInsertion(edge))) {
				Node2 source1 = edge.source();
				Node2 target1 = edge.target();
				Node2 mappedSource = mapNode(source, source1, target, mappedNodes);
				Node2 mappedTarget = mapNode(source, target1, target, mappedNodes);
				// An edge is created only when both endpoints resolve; otherwise it is silently
				// left out of both the map and copiedEdges.
				if (mappedSource != null && mappedTarget != null){
					Edge2 copy = createEdge(tag, target, mappedSource, mappedTarget, edge);
					if (copy != null) {
						mappedEdges.put(edge, copy);
						if (copiedEdges != null)
							copiedEdges.add(copy);
					}
				}
			}
			edges.advance();
			if (diagnostic)
				break;
		}
		// finish receives both maps, including entries for items only partly copied.
		finish(tag, source, target, mappedNodes, mappedEdges);
	}

	/**
	 * Prefers the copy made in this pass; otherwise it returns whatever GraphEditor.copyNode
	 * yields for the node, which may be null.
	 */
	private Node2 mapNode(Attributes source, Node2 node, Attributes target, Map mappedNodes) {
		Node2 mapped = (Node2) mappedNodes.get(node);
		if (mapped != null)
			return mapped;
		return GraphEditor.copyNode(this.editor, source, node, target);
	}

}
