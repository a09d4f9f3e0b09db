package app.layout.routing.edges.model;

import app.layout.routing.edges.shapes.NodeData;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): finds a directed cycle of
 * the graph by depth-first search. Self-loops do not count.
 */
public final class CycleFinder {

  private static final Integer OPEN = Integer.valueOf(1);
  private static final Integer DONE = Integer.valueOf(2);

  private CycleFinder() {
  }

  /**
   * Returns the edges of the first cycle found, in order, or an empty list.
   */
  public static EdgeChain findCycle(Graph2 graph, NodeData nodeData) {
    Map state = new HashMap();
    EdgeChain path = new EdgeChain();
    for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
      if (state.get(nc.node()) == null && search(nc.node(), state, path)) {
        return path;
      }
    }
    return new EdgeChain();
  }

  /** On success the path ends with the edges of the cycle, from where it starts. */
  private static boolean search(Node2 node, Map state, EdgeChain path) {
    state.put(node, OPEN);
    for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
      Edge2 edge = ec.edge();
      Node2 next = edge.target();
      if (next == node || state.get(next) == DONE) {
        continue;
      }
      path.append(edge);
      if (state.get(next) == OPEN) {
        // drop the edges before the cycle
        while (path.firstEdge().source() != next) {
          path.removeEntry(path.first());
        }
        return true;
      }
      if (search(next, state, path)) {
        return true;
      }
      path.removeLastEdge();
    }
    state.put(node, DONE);
    return false;
  }
}
