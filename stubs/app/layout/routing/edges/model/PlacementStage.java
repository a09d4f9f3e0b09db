package app.layout.routing.edges.model;

import app.layout.routing.edges.shapes.NodeData;
import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.ShapeUtil;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import layout.Graph2;
import layout.Layouter2;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): the placement stage. The
 * plain stage keeps the nodes where they are and only places the pseudo node of each split edge:
 * just outside the end node that holds the other end, on the side nearest to that other end and
 * across from its centre, at the spacing. The routing mode, compact and balanced settings shape
 * the placement of a full core; the plain stage has no choices for them to make.
 */
public class PlacementStage implements Layouter2 {

  private final LayoutGraph layoutGraph;

  private final EdgeChain edges;

  private int routingMode;

  private boolean compact;

  private boolean balanced;

  private double spacing = 25;

  public PlacementStage(LayoutGraph layoutGraph, EdgeChain edges) {
    this.layoutGraph = layoutGraph;
    this.edges = edges;
  }

  public void setRoutingMode(int mode) {
    this.routingMode = mode;
  }

  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  public void setBalanced(boolean balanced) {
    this.balanced = balanced;
  }

  /** Sets the distance of a pseudo node from the border it lies outside of. */
  public void setSpacing(double spacing) {
    this.spacing = spacing;
  }

  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
    NodeData data = layoutGraph.getNodeData();
    for (EdgeCursor2 ec = edges.edges(); ec.ok(); ec.next()) {
      Edge2 edge = ec.edge();
      EdgeChain pieces = layoutGraph.getSplitEdges(edge);
      if (pieces == null) {
        continue;
      }
      NodeShape source = data.getShape(edge.source());
      boolean sourceHolds = ShapeUtil.commonAncestor(source, data.getShape(edge.target())) == source;
      Node2 outer = sourceHolds ? edge.source() : edge.target();
      Node2 inner = sourceHolds ? edge.target() : edge.source();
      place(graph, pieces.firstEdge().target(), outer, inner);
    }
  }

  private void place(Graph2 graph, Node2 pseudo, Node2 outer, Node2 inner) {
    double x = graph.getX(outer);
    double y = graph.getY(outer);
    double w = graph.getWidth(outer);
    double h = graph.getHeight(outer);
    double cx = graph.centerOf(inner).x;
    double cy = graph.centerOf(inner).y;
    // distances of the inner centre to the top, bottom, left and right side
    double[] d = {cy - y, y + h - cy, cx - x, x + w - cx};
    int side = 0;
    for (int i = 1; i < 4; i++) {
      if (d[i] < d[side]) {
        side = i;
      }
    }
    double px = side == 2 ? x - spacing : side == 3 ? x + w + spacing : cx;
    double py = side == 0 ? y - spacing : side == 1 ? y + h + spacing : cy;
    graph.setLocation(pseudo, px - graph.getWidth(pseudo) / 2, py - graph.getHeight(pseudo) / 2);
  }
}
