package layout.sequence;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeBag;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * The nodes and edges of a graph in their order when the snapshot is made: the nodes the filter
 * reads true for (all when it is null) and the edges between them. restore puts back those the
 * graph has lost since (an edge only while both its ends are in the graph) and gives the graph
 * that order again; elements added since follow, in
 * their own order. Nothing fires events.
 */
final class Snapshot {
  private final Attributes graph;
  private final EdgeList nodes = new EdgeList();
  private final EdgeBag edges = new EdgeBag();

  Snapshot(Attributes graph, AttributeMap filter) {
    this.graph = graph;
    for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      if (filter == null || filter.getBool(nc.node())) {
        nodes.add(nc.node());
      }
    }
    for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      Edge2 e = ec.edge();
      if (filter == null || filter.getBool(e.source()) && filter.getBool(e.target())) {
        edges.add(e);
      }
    }
  }

  void restore() {
    // Taken before anything is removed: the arrays keep the present order and also hold the
    // elements added since the snapshot.
    Node2[] newNodes = graph.nodeArray();
    Edge2[] newEdges = graph.edgeArray();
    // All edges leave before any node is unlinked, so no edge is left with an end outside the
    // graph.
    for (int i = 0; i < newEdges.length; i++) {
      graph.removeEdge(newEdges[i]);
    }
    for (int i = 0; i < newNodes.length; i++) {
      graph.unlinkNode(newNodes[i]);
    }
    // Snapshot nodes go back first, in their old order; nodes added since follow, in their present
    // order.
    for (NodeCursor2 nc = nodes.cursor(); nc.ok(); nc.next()) {
      graph.reInsertNode(nc.node());
    }
    for (int i = 0; i < newNodes.length; i++) {
      if (!graph.containsNode(newNodes[i])) {
        graph.reInsertNode(newNodes[i]);
      }
    }
    for (EdgeCursor2 ec = edges.cursor(); ec.ok(); ec.next()) {
      Edge2 e = ec.edge();
      if (graph.containsNode(e.source()) && graph.containsNode(e.target())) {
        graph.reInsertEdge(e);
      }
    }
    for (int i = 0; i < newEdges.length; i++) {
      // Edges added since follow the snapshot edges; the check skips those the snapshot loop
      // already put back.
      if (!graph.containsEdge(newEdges[i])) {
        graph.reInsertEdge(newEdges[i]);
      }
    }
  }
}
