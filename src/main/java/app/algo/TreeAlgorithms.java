package app.algo;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

/**
 * Tree tests and tree orientation on the graph core, edge directions ignored.
 */
public final class TreeAlgorithms {

  private TreeAlgorithms() {
  }

  /**
   * True when the graph, its edge directions ignored, is connected and has one edge less than it
   * has nodes. The empty graph counts as a tree.
   */
  public static boolean isTree(Attributes graph) {
    // An empty graph has no first node to search from.
    if (graph.isEmpty()) {
      return true;
    }
    // A graph with one edge less than nodes is a tree exactly when it is connected, so this cheap
    // count runs before the search.
    if (graph.edgeCount() != graph.nodeCount() - 1) {
      return false;
    }
    return reach(graph, graph.firstNode()).size() == graph.nodeCount();
  }

  /**
   * The root: the first node that no edge enters, else the first node.
   */
  public static Node2 findRoot(Attributes graph) {
    for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      if (nc.node().inDegree() == 0) {
        return nc.node();
      }
    }
    // Every node has an incoming edge, for example on a cycle.
    return graph.firstNode();
  }

  /**
   * Turns every edge of the tree so that it points away from the root (see findRoot), and
   * returns the edges turned, in the order they were turned.
   */
  public static EdgeChain orientTree(Attributes graph) {
    EdgeChain turned = new EdgeChain();
    if (graph.isEmpty()) {
      return turned;
    }
    Node2 root = findRoot(graph);
    Set seen = new HashSet();
    ArrayDeque queue = new ArrayDeque();
    seen.add(root);
    queue.add(root);
    while (!queue.isEmpty()) {
      Node2 v = (Node2) queue.poll();
      // The edges are copied into an array first, so turning an edge does not disturb the walk
      // over v's edges.
      Edge2[] edges = incident(v);
      for (int i = 0; i < edges.length; i++) {
        Edge2 e = edges[i];
        Node2 w = e.other(v);
        // Only an edge to a node not yet reached is a tree edge. The edge back to the parent is
        // never turned twice, and nodes the root does not reach are left alone.
        if (seen.add(w)) {
          // An edge that enters v comes from w and points toward the root.
          if (e.getTarget() == v) {
            graph.reverseEdge(e);
            turned.append(e);
          }
          queue.add(w);
        }
      }
    }
    return turned;
  }

  private static Set reach(Attributes graph, Node2 start) {
    Set seen = new HashSet();
    ArrayDeque queue = new ArrayDeque();
    seen.add(start);
    queue.add(start);
    while (!queue.isEmpty()) {
      Node2 v = (Node2) queue.poll();
      for (NodeCursor2 nc = v.neighborCursor(); nc.ok(); nc.next()) {
        if (seen.add(nc.node())) {
          queue.add(nc.node());
        }
      }
    }
    return seen;
  }

  private static Edge2[] incident(Node2 v) {
    Edge2[] edges = new Edge2[v.degree()];
    int i = 0;
    for (EdgeCursor2 ec = v.edges(); ec.ok(); ec.next()) {
      edges[i++] = ec.edge();
    }
    return edges;
  }
}
