package app.layout.edges;

import app.geom.Point2;
import layout.Graph2;
import app.layout.routing.edges.model.LayoutGraph;
import app.layout.routing.edges.shapes.NodeData;
import app.layout.routing.edges.shapes.ShapeTraversal;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.PointChain;

/**
 * Transfers the routed paths of the layout graph to the original edges and
 * sizes the leaf nodes.
 */
public class CoordinateAssigner {

  private Graph2 graph;

  private NodeData nodeData;

  private LayoutGraph layoutGraph;

  private EdgeChain map;

  public CoordinateAssigner(LayoutGraph layoutGraph, EdgeChain map) {
    this.layoutGraph = layoutGraph;
    this.graph = (Graph2) this.layoutGraph.getGraph();
    this.nodeData = this.layoutGraph.getNodeData();
    this.map = map;
  }

  public static void assign(LayoutGraph layoutGraph, EdgeChain map) {
    (new CoordinateAssigner(layoutGraph, map)).process();
  }

  public void process() {
    // Node bounds are computed from the paths of adjacent edges before the edge coordinates are
    // written.
    forEachNode();
    assignCoordinates();
  }

  /**
   * Sets the end points and bends of every edge in the list.
   */
  private void assignCoordinates() {
    for (EdgeCursor2 ec = map.edges(); ec.ok();) {
      new EdgeChain();
      PointChain cl;
      Edge2 edge = ec.edge();

      // edges removed from the graph are put back
      if (!graph.containsEdge(edge))
        graph.reInsertEdge(edge);

      EdgeChain pieces = layoutGraph.getSplitEdges(edge);
      if (pieces != null) {
        // A split edge takes its points from both pieces, source piece first, so the result runs
        // from the original source to the target.
        cl = buildBoundary(pieces.firstEdge());
        cl.addAll(buildBoundary(pieces.lastEdge()));
      } else {
        cl = buildBoundary(edge);
      }

      graph.setSourcePoint(edge, (Point2) cl.firstValue());
      graph.setTargetPoint(edge, (Point2) cl.lastValue());
      // The first and last points become the end points and would otherwise also count as bends.
      cl.remove(cl.getFirst()); // otherwise it's visible as bend
      cl.remove(cl.getLast());

      graph.setBends(edge, cl);
      ec.next();
    }
  }

  private PointChain buildBoundary(Edge2 intraEdge) {
    PointChain cl = new PointChain();
    EdgeCursor2 ec;
    Edge2 pathEdge;
    EdgeChain pathSet;
    // A pseudo edge stands for the intra edge; its path is used with empty pseudo edges left out.
    Edge2 pseudoEdge = layoutGraph.getPseudoEdge(intraEdge);

    if (pseudoEdge != null) {
      pathSet = layoutGraph.getPath(pseudoEdge);
      // first remove the empty pseudo edges
      for (ec = pathSet.edges(); ec.ok();) {
        pathEdge = ec.edge();
        if (layoutGraph.isEmptyEdge(pathEdge))
          pathSet.remove(pathEdge);
        ec.next();
      }
    } else {
      pathSet = layoutGraph.getPath(intraEdge);

    }
    // An edge without a path is taken as a one-edge path of itself.
    if (pathSet == null) {
      pathSet = new EdgeChain(intraEdge);
    }
    // source point of the first path edge
    ec = pathSet.edges();
    ec.toFirst();
    pathEdge = ec.edge();
    // A path of edges gives source point, all bends in order, then target point.
    cl.add(graph.getSourcePoint(pathEdge));
  
    // points of all path edges
    while (ec.ok()) {
      pathEdge = ec.edge();
      cl.addAll(graph.bendsOf(pathEdge));
      ec.next();
    }  
    // target point of the last path edge
    ec.toLast();
    pathEdge = ec.edge();
    cl.add(graph.getTargetPoint(pathEdge));
    
    return cl;
  }

  /*
   * Computes the bounds of every leaf node from the paths of its adjacent edges.
   */
  private void forEachNode() {
    // The null marker is ignored by the visitor constructor.
    ShapeTraversal.traverse(new BoundsCalculator(this, null), nodeData);
  }

  static Graph2 graphOf(CoordinateAssigner assigner) {
    return assigner.graph;
  }

  static LayoutGraph layoutGraphOf(CoordinateAssigner assigner) {
    return assigner.layoutGraph;
  }

}
