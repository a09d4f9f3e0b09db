package app.layout.edges;

import app.geom.Point2;
import app.layout.routing.edges.model.LayoutGraph;
import app.layout.routing.edges.shapes.NodeData;
import app.layout.routing.edges.shapes.ShapeTraversal;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import layout.Graph2;
import layout.Layouter2;
import app.layout.routing.grid.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The path stage. The boundary edges of the leaf nodes (collected by {@link NodeCollector}) are
 * laid along their nodes' borders: a boundary loop runs around its node's box. Every other edge
 * gets its ends on the sides of its nodes that face each other and is routed with axis-parallel
 * segments around the boxes it does not connect to by the grid {@link Router}, which sets its ends
 * anew; a piece to the pseudo node of a split edge, which has no box, keeps the line between its
 * ends. With reverse edges set, a path is found from the target to the source, so its bend turns
 * off the target's side first.
 */
class Path implements Layouter2 {

  private boolean reverseEdges;

  private NodeData nodeData;

  private LayoutGraph layoutGraph;

  void setReverseEdges(boolean reverseEdges) {
    this.reverseEdges = reverseEdges;
  }

  void setNodeData(NodeData nodeData) {
    this.nodeData = nodeData;
  }

  void setLayoutGraph(LayoutGraph layoutGraph) {
    this.layoutGraph = layoutGraph;
  }

  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
    NodeCollector collector = new NodeCollector(this, null);
    ShapeTraversal.traverse(collector, nodeData);
    EdgeFlagMap routed = graph.createEdgeFlagMap();
    List reversed = new ArrayList();
    for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
      Edge2 edge = ec.edge();
      // Boundary edges are never handed to the router: a boundary loop is traced around its node,
      // and the other boundary edges stay as they are.
      if (collector.nodes.contains(edge)) {
        if (edge.source() == edge.target()) {
          traceBorder(graph, edge);
        }
        continue;
      }
      // Loops are not reversed, since swapping their ends would change nothing.
      if (reverseEdges && edge.source() != edge.target()) {
        graph.changeEdge(edge, edge.target(), edge.source());
        reversed.add(edge);
      }
      placeEnds(graph, edge);
      routed.setBool(edge, true);
    }
    // The router takes the routed flags under DEFAULT_KEY. Whatever was stored there is put back
    // afterwards, or the key is removed when nothing was.
    AttributeMap selection = graph.getData(DEFAULT_KEY);
    graph.setData(DEFAULT_KEY, routed);
    Router router = new Router();
    router.setMode((byte) 2);
    router.doLayout(graph);
    if (selection != null) {
      graph.setData(DEFAULT_KEY, selection);
    } else {
      graph.removeData(DEFAULT_KEY);
    }
    graph.disposeEdgeFlagMap(routed);
    // Turning back happens after routing, so the router saw the reversed direction.
    for (int i = 0; i < reversed.size(); i++) {
      turn(graph, (Edge2) reversed.get(i));
    }
  }

  /** Lays the loop around its node's box, from the upper left corner clockwise. */
  private static void traceBorder(Graph2 graph, Edge2 loop) {
    Node2 node = loop.source();
    double x = graph.getX(node);
    double y = graph.getY(node);
    double w = graph.getWidth(node);
    double h = graph.getHeight(node);
    // Ports are relative to the node centre, so this is the upper left corner; the loop starts and
    // ends there and runs clockwise through the other three corners.
    Point2 corner = new Point2(-w / 2, -h / 2);
    graph.setSourcePort(loop, corner);
    graph.setTargetPort(loop, corner);
    List bends = new ArrayList();
    bends.add(new Point2(x + w, y));
    bends.add(new Point2(x + w, y + h));
    bends.add(new Point2(x, y + h));
    graph.setBends(loop, bends);
  }

  /**
   * Puts each end on the side of its node that faces the other node's centre, across from that
   * centre where the side reaches so far, else at the side's middle. A loop leaves its node on the
   * right and comes back from above.
   */
  private static void placeEnds(Graph2 graph, Edge2 edge) {
    Node2 s = edge.source();
    Node2 t = edge.target();
    if (s == t) {
      graph.setSourcePort(edge, new Point2(graph.getWidth(s) / 2, 0));
      graph.setTargetPort(edge, new Point2(0, -graph.getHeight(s) / 2));
      return;
    }
    graph.setSourcePort(edge, portToward(graph, s, graph.centerOf(t)));
    graph.setTargetPort(edge, portToward(graph, t, graph.centerOf(s)));
  }

  private static Point2 portToward(Graph2 graph, Node2 node, Point2 p) {
    Point2 c = graph.centerOf(node);
    double hw = graph.getWidth(node) / 2;
    double hh = graph.getHeight(node) / 2;
    double dx = p.x - c.x;
    double dy = p.y - c.y;
    // Compares the slopes without dividing: the other point lies beyond the left or right side
    // when |dx|/hw >= |dy|/hh, and ties go to left or right. Example: a box of 40 by 20 with dx 30
    // and dy 12 gives 300 >= 240, so the right side is used, at y 0 because 12 is not below 10.
    if (Math.abs(dx) * hh >= Math.abs(dy) * hw) {
      // left or right side
      return new Point2(dx < 0 ? -hw : hw, Math.abs(dy) < hh ? dy : 0);
    }
    return new Point2(Math.abs(dx) < hw ? dx : 0, dy < 0 ? -hh : hh);
  }

  /** Turns a reversed edge back: its ends swap again and its path runs the other way. */
  private static void turn(Graph2 graph, Edge2 edge) {
    // Both ports are read before changeEdge so that each can be set on the opposite end
    // afterwards.
    Point2 start = graph.startPortOf(edge);
    Point2 end = graph.endPortOf(edge);
    EdgeSet bends = graph.bendsOf(edge);
    bends.reverse();
    graph.changeEdge(edge, edge.target(), edge.source());
    graph.setSourcePort(edge, end);
    graph.setTargetPort(edge, start);
    graph.setBends(edge, bends);
  }

  static LayoutGraph layoutGraphOf(Path path) {
    return path.layoutGraph;
  }
}
