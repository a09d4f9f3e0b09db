package app.layout.routing.edges.model;

import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import layout.Graph2;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): takes edges out of the
 * graph for the layout and puts them back afterwards.
 */
public class EdgeHider {

  private final Graph2 graph;

  private final EdgeChain hidden = new EdgeChain();

  EdgeHider(Graph2 graph) {
    this.graph = graph;
  }

  public void hide(Edge2 edge) {
    graph.removeEdge(edge);
    hidden.append(edge);
  }

  /** Puts the hidden edges back whose ends are both in the graph; the others are dropped. */
  void unhideAll() {
    for (EdgeCursor2 ec = hidden.edges(); ec.ok(); ec.next()) {
      Edge2 edge = ec.edge();
      if (graph.containsNode(edge.source()) && graph.containsNode(edge.target())) {
        graph.reInsertEdge(edge);
      }
    }
    hidden.clear();
  }
}
