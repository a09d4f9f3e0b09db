package app.layout.routing.edges.shapes;

import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.Shape;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): builds the shape tree of
 * a graph from where its nodes lie. A node is nested in the smallest larger node whose box holds
 * its own box; a node that no other holds is nested in the root.
 */
public final class NodeDataFactory {

  private NodeDataFactory() {
  }

  public static NodeData create(Graph2 graph) {
    NodeData data = new NodeData();
    for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
      data.createChild(data.getRoot(), nc.node());
    }
    for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
      Node2 node = nc.node();
      Node2 holder = null;
      for (NodeCursor2 oc = graph.nodes(); oc.ok(); oc.next()) {
        Node2 other = oc.node();
        if (other != node && holds(graph, other, node)
            && (holder == null || area(graph, other) < area(graph, holder))) {
          holder = other;
        }
      }
      NodeShape parent = holder == null ? data.getRoot() : data.getShape(holder);
      parent.addChild(data.getShape(node));
    }
    return data;
  }

  /** Whether the outer box holds the inner box and is larger. */
  private static boolean holds(Graph2 graph, Node2 outer, Node2 inner) {
    Shape o = graph.getShape(outer);
    Shape i = graph.getShape(inner);
    return area(graph, outer) > area(graph, inner)
        && o.getX() <= i.getX() && o.getY() <= i.getY()
        && i.getX() + i.getWidth() <= o.getX() + o.getWidth()
        && i.getY() + i.getHeight() <= o.getY() + o.getHeight();
  }

  private static double area(Graph2 graph, Node2 node) {
    return graph.getWidth(node) * graph.getHeight(node);
  }
}
