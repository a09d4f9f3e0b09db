package app.layout.routing.edges.model;

import app.layout.routing.edges.shapes.NodeData;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.ListEntry;
import app.reflect.Node2;
import layout.Graph2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): the graph as the core
 * sees it, with what the core keeps about its elements: split edges, boundary edges of nodes,
 * rings of edges around pseudo nodes, twin (reverse) edges, marks and paths.
 *
 * <p>The plain core anchors no edge on a node's border, so nodes stay whole; the border of a
 * whole node is marked by one boundary edge, a loop on the node (see {@link #addBorder}).</p>
 */
public class LayoutGraph {

  private final Graph2 graph;

  private final NodeData nodeData;

  /** The edges the graph had when this layout graph was made, the ones to be laid out. */
  private final EdgeChain edges;

  private final Map splitEdges = new HashMap();
  private final Map boundaries = new HashMap();
  private final Map rings = new HashMap();
  private final Map twins = new HashMap();
  private final Set pseudoNodes = new HashSet();
  private final Set boundaryEdges = new HashSet();
  private final EdgeHider hider;

  public LayoutGraph(Graph2 graph, NodeData nodeData) {
    this.graph = graph;
    this.nodeData = nodeData;
    this.edges = new EdgeChain(graph.edges());
    this.hider = new EdgeHider(graph);
  }

  public Graph2 getGraph() {
    return graph;
  }

  public NodeData getNodeData() {
    return nodeData;
  }

  /** Returns the edges the graph had when this layout graph was made. */
  public EdgeChain getEdges() {
    return edges;
  }

  public void removeBends(Edge2 edge) {
    graph.setBends(edge, new ArrayList());
  }

  /**
   * Marks the edge to be drawn straight, as an edge of a cycle; the plain core routes all edges
   * alike, so the mark changes nothing.
   */
  public void setStraight(Edge2 edge) {
  }

  public EdgeChain getSplitEdges(Edge2 edge) {
    return (EdgeChain) splitEdges.get(edge);
  }

  public void setSplitEdges(Edge2 edge, EdgeChain pieces) {
    splitEdges.put(edge, pieces);
  }

  /** Returns the edges anchored on the node's border; none in the plain core. */
  public EdgeChain getAnchoredEdges(Node2 node) {
    return new EdgeChain();
  }

  /** Returns the twin of the edge, the edge running the other way, or null. */
  public Edge2 getAuxEdge(Edge2 edge) {
    return (Edge2) twins.get(edge);
  }

  /** Returns the edge on the other side of the edge's end; in the plain core its twin. */
  public Edge2 getOppositeEdge(Edge2 edge) {
    return getAuxEdge(edge);
  }

  /** Creates the twin of the edge, from its target to its source. */
  public Edge2 createReverseEdge(Edge2 edge) {
    Edge2 twin = graph.createEdge(edge.target(), edge.source());
    twins.put(edge, twin);
    twins.put(twin, edge);
    return twin;
  }

  public void markPseudo(Node2 node) {
    pseudoNodes.add(node);
  }

  public void markBoundary(Edge2 edge) {
    boundaryEdges.add(edge);
  }

  /** Returns the edges around the node in their order, a live list. */
  public EdgeChain getRing(Node2 node) {
    EdgeChain ring = (EdgeChain) rings.get(node);
    if (ring == null) {
      ring = new EdgeChain();
      rings.put(node, ring);
    }
    return ring;
  }

  /** Puts the edge into the node's ring right after the other edge (at the end without it). */
  public void insertEdgeAfter(Node2 node, Edge2 after, Edge2 edge) {
    EdgeChain ring = getRing(node);
    for (ListEntry entry = ring.first(); entry != null; entry = entry.getNext()) {
      if (entry.getValue() == after) {
        ring.insertAfter(edge, entry);
        return;
      }
    }
    ring.append(edge);
  }

  public EdgeHider getEdgeHider() {
    return hider;
  }

  public void setBoundaryEdges(Node2 node, EdgeChain edges) {
    boundaries.put(node, edges);
  }

  /** Returns the boundary edges of the node, which outline its border. */
  public EdgeChain getAdjacentEdges(Node2 node) {
    EdgeChain chain = (EdgeChain) boundaries.get(node);
    return chain != null ? chain : new EdgeChain();
  }

  /**
   * Marks the border of a whole node by a boundary edge: a loop on the node.
   */
  public Edge2 addBorder(Node2 node) {
    Edge2 loop = graph.createEdge(node, node);
    markBoundary(loop);
    setBoundaryEdges(node, new EdgeChain(loop));
    return loop;
  }

  /**
   * Returns the edge that stands for the edge in the core, or null; the plain core lays out the
   * edges themselves, so it is always null.
   */
  public Edge2 getPseudoEdge(Edge2 edge) {
    return null;
  }

  /**
   * Returns the edges whose paths make up the edge's path, or null for its own path; the plain
   * core gives every edge its own path, so it is always null.
   */
  public EdgeChain getPath(Edge2 edge) {
    return null;
  }

  /** Whether the pseudo edge has no length; the plain core makes no pseudo edges. */
  public boolean isEmptyEdge(Edge2 edge) {
    return false;
  }

  /**
   * Takes out what the core added (boundary edges, pseudo nodes) and puts the hidden edges back.
   */
  public void restore() {
    for (Iterator it = boundaryEdges.iterator(); it.hasNext();) {
      Edge2 edge = (Edge2) it.next();
      if (graph.containsEdge(edge)) {
        graph.removeEdge(edge);
      }
    }
    for (Iterator it = pseudoNodes.iterator(); it.hasNext();) {
      Node2 node = (Node2) it.next();
      if (graph.containsNode(node)) {
        graph.removeNode(node);
      }
    }
    hider.unhideAll();
  }
}
