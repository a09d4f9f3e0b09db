/*
 * Graph node whose incident edges sit in two doubly linked lists threaded through the Edge2
 * objects' own next and prev fields, so appends, prepends, inserts and unlinks take constant time.
 * The package-private list methods keep the first edge, the last edge and the degree of each list
 * in step. The public side offers cursors, edge lookups and sorting. The node index belongs to the
 * Attributes graph, which recomputes it on demand.
 */
package app.reflect;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Holds separate doubly linked lists of out-edges and in-edges with their counts: the out-list
 * (firstOutEdge, lastOutEdge, outDegree) holds the edges whose source is this node, and the
 * in-list (firstInEdge, lastInEdge, inDegree) those whose target it is.
 */
public class Node2
extends Node3
{
  /**
   * Owning graph, set by bind or setGraphRef; toString reports a node whose graph is null as
   * having no graph.
   */
  Attributes graph;
  Edge2 firstInEdge;
  Edge2 firstOutEdge;
  Edge2 lastOutEdge;
  Edge2 lastInEdge;
  int outDegree;
  int inDegree;
  /**
   * Read through index(), which brings it up to date before returning it.
   */
  int nodeIndex;

  /**
   * Registers the node with graphIn through insertNode rather than setting graph here.
   */
  protected Node2(Attributes graphIn)
  {
    graphIn.insertNode(this);
  }

  /**
   * Creates a fresh node in graphIn; nothing of this node is passed along.
   */
  public Node2 createCopy(Attributes graphIn) {
    return graphIn.createNode();
  }

  /**
   * Adds both counts, so 3 out-edges and 2 in-edges give 5.
   */
  public int degree() {
    return outDegree + inDegree;
  }

  public int index()
  {
    // node indices are recomputed lazily by the graph
    if (graph.indicesDirty) {
      graph.reindexNodes();
    }
    return nodeIndex;
  }

  public Attributes getGraph()
  {
    return graph;
  }

  public Edge2 firstOutEdge()
  {
    return firstOutEdge; } 
  public Edge2 firstInEdge() {
    return firstInEdge; } 
  public Edge2 lastOutEdge() {
    return lastOutEdge; } 
  public Edge2 lastInEdge() {
    return lastInEdge;
  }
  public EdgeCursor2 inEdgesFrom(Edge2 startEdge) {
    return new ReverseEdgeCursor(this, startEdge);
  }
  public EdgeCursor2 outEdgesFrom(Edge2 startEdge) {
    return new EdgeCursor(this, startEdge);
  }
  public NodeCursor2 neighborCursor() {
    return new BackwardView(this);
  }

  public int inDegree() {
    return inDegree;
  }

  public int outDegree() {
    return outDegree;
  }

  public EdgeCursor2 inEdges() {
    return new ReverseEdgeCursor(this);
  }

  public EdgeCursor2 outEdges() {
    return new EdgeCursor(this);
  }

  /**
   * All incident edges: the out-edges, then the in-edges.
   */
  public EdgeCursor2 edges() {
    return new TreeCursor(this);
  }

  public NodeCursor2 successors() {
    return new ForwardView(this);
  }

  /**
   * Walks the in-edges and yields the source node of each one.
   */
  public NodeCursor2 predecessors() {
    return new TargetNodeCursor(this);
  }

  /**
   * Scans the shorter of the two lists: when the other node has fewer in-edges than this one has
   * out-edges, the search is delegated to it.
   */
  public Edge2 findEdgeTo(Node2 thatNode) {
    int guard = EntryList.guard;
    // The strict less-than stops the two methods from handing off back and forth. For outDegree 5
    // and thatNode.inDegree 2, thatNode.findEdgeFrom(this) sees that 5 is not below 2 and scans
    // its own 2 in-edges.
    if (thatNode.inDegree < outDegree) {
      return thatNode.findEdgeFrom(this);
    }
    // Returns the first match in list order, or null; later parallel edges are not reported.
    for (Edge2 ita = firstOutEdge; ita != null; ita = ita.nextOutEdge) {
      if (ita.target == thatNode) {
        return ita;
      }
      if (guard != 0) {
        break;
      }
    }
    return null;
  }

  public Edge2 findEdgeFrom(Node2 thatNode) {
    int guard = EntryList.guard;
    // Mirror of findEdgeTo over the in-edges; it delegates to thatNode's out-list when that list
    // is strictly shorter.
    if (thatNode.outDegree < inDegree) {
      return thatNode.findEdgeTo(this);
    }
    for (Edge2 ita = firstInEdge; ita != null; ita = ita.nextInEdge) {
      if (ita.source == thatNode) {
        return ita;
      }
      if (guard != 0) {
        break;
      }
    }
    return null;
  }

  /**
   * Out-edges are tried first, so an edge from this node wins over one in the other direction; the
   * result is null only when neither exists.
   */
  public Edge2 findEdge(Node2 thatNode) {
    Edge2 edge = findEdgeTo(thatNode);
    return edge != null ? edge : findEdgeFrom(thatNode);
  }

  /**
   * Sorts the in-edge list. A single swap covers two edges with a comparator; otherwise an array
   * of inDegree entries is sorted.
   */
  public void sortInEdges(Comparator comparator) {
    if (inDegree > 1) {
      if ((inDegree > 2) || 
        (comparator == null)) {
        sortInArray(comparator, new Edge2[inDegree]);
        if (EntryList.guard == 0) {
          return;
        }
      }
      // Reached only with two edges and a comparator, where sortInArray swaps the pair in place
      // and never touches the null array.
      sortInArray(comparator, null);
    }
  }

  /**
   * Sorts the out-edge list the same way, sized by outDegree.
   */
  public void sortOutEdges(Comparator comparator)
  {
    if (outDegree > 1) {
      if ((outDegree > 2) || 
        (comparator == null)) {
        sortOutArray(comparator, new Edge2[outDegree]);
        if (EntryList.guard == 0) {
          return;
        }
      }
      // Same two-edge path as in sortInEdges, which needs no array.
      sortOutArray(comparator, null);
    }
  }

  public String toString()
  {
    // Output looks like "node index:4"; calling index() may reindex the whole graph first.
    String s = "node without a graph";
    if (getGraph() != null)
      s = new StringBuffer().append("node index:").append(index()).toString();
    return s;
  }

  /**
   * Binds to graphIn with i instead of registering through insertNode.
   */
  Node2(Attributes graphIn, int i)
  {
    bind(graphIn, i);
  }

  void bind(Attributes graphIn, int i) {
    allocate(i);
    graph = graphIn;
  }

  /**
   * Replaces the graph reference without the allocate step that bind performs.
   */
  void setGraphRef(Attributes graphIn) {
    graph = graphIn;
  }

  Node2 sourceNode(Edge2 edge) {
    return edge.source;
  }
  Node2 targetNode(Edge2 edge) {
    return edge.target;
  }

  /**
   * Appends in O(1) and keeps firstOutEdge valid when the list was empty.
   */
  void appendOutEdge(Edge2 edge)
  {
    edge.prevOutEdge = lastOutEdge;
    edge.nextOutEdge = null;
    if (lastOutEdge != null) {
      lastOutEdge.nextOutEdge = edge;
      if (EntryList.guard != 0)
        firstOutEdge = edge;
    }
    else {
      firstOutEdge = edge;
    }
    lastOutEdge = edge;
    outDegree += 1;
  }

  /**
   * Mirror of appendOutEdge at the head; on an empty list the edge also becomes lastOutEdge.
   */
  void prependOutEdge(Edge2 edge) {
    edge.nextOutEdge = firstOutEdge;
    edge.prevOutEdge = null;
    if (firstOutEdge != null) {
      firstOutEdge.prevOutEdge = edge;
      if (EntryList.guard != 0)
        lastOutEdge = edge;
    }
    else {
      lastOutEdge = edge;
    }
    firstOutEdge = edge;
    outDegree += 1;
  }

  // orientation 0 inserts after the reference edge, anything else before it
  void insertOutEdge(Edge2 edge, Edge2 before, int orientation) {
    // before must already be in this out-list and edge must not be; a null before means append in
    // either orientation.
    int guard = EntryList.guard;
    if (orientation == 0) {
      if (before == null) {
        appendOutEdge(edge);
        if (guard == 0) return;
      }
      // Inserting after the tail is an append, which also keeps the general splice below from
      // reading a null nextOutEdge.
      if (before == lastOutEdge) {
        appendOutEdge(edge);
        if (guard == 0) return;
      }
      link: {
        // On an empty list the reference edge is ignored; the new edge becomes both ends and the
        // count goes from 0 to 1.
        if (lastOutEdge == null)
        {
          edge.prevOutEdge = null;
          edge.nextOutEdge = null;
          lastOutEdge = edge;
          firstOutEdge = edge;
          if (guard == 0)
            break link;
        }
        // Splices edge between before and its old successor: for A,B,C with before A, the list
        // becomes A,edge,B,C.
        Edge2 guardEdge = before.nextOutEdge;
        before.nextOutEdge = edge;
        edge.nextOutEdge = guardEdge;
        guardEdge.prevOutEdge = edge;
        edge.prevOutEdge = before;
      }
      outDegree += 1;
      if (guard == 0) return;
    }
    if (before == null) {
      appendOutEdge(edge);
      if (guard == 0)
        return;
    }
    // Inserting before the head is a prepend; for any other before, prevOutEdge is non-null for
    // the splice below.
    if (before == firstOutEdge) {
      prependOutEdge(edge);
      if (guard == 0) return;
    }
    if (lastOutEdge == null)
    {
      edge.prevOutEdge = null;
      edge.nextOutEdge = null;
      lastOutEdge = edge;
      firstOutEdge = edge;
      if (guard == 0) {
        outDegree += 1;
        return;
      }
    }
    // Splices edge between before's old predecessor and before: for A,B,C with before C, the
    // result is A,B,edge,C.
    Edge2 guardEdge = before.prevOutEdge;
    before.prevOutEdge = edge;
    edge.prevOutEdge = guardEdge;
    guardEdge.nextOutEdge = edge;
    edge.nextOutEdge = before;

    outDegree += 1;
  }

  /**
   * Same as appendOutEdge, over the in-edge links.
   */
  void appendInEdge(Edge2 edge) {
    edge.prevInEdge = lastInEdge;
    edge.nextInEdge = null;
    if (lastInEdge != null) {
      lastInEdge.nextInEdge = edge;
      if (EntryList.guard != 0)
        firstInEdge = edge;
    }
    else {
      firstInEdge = edge;
    }
    lastInEdge = edge;
    inDegree += 1;
  }

  void prependInEdge(Edge2 edge) {
    edge.nextInEdge = firstInEdge;
    edge.prevInEdge = null;
    if (firstInEdge != null) {
      firstInEdge.prevInEdge = edge;
      if (EntryList.guard != 0)
        lastInEdge = edge;
    }
    else {
      lastInEdge = edge;
    }
    firstInEdge = edge;
    inDegree += 1;
  }

  // orientation 0 inserts after the reference edge, anything else before it
  void insertInEdge(Edge2 edge, Edge2 before, int orientation) {
    // Mirrors insertOutEdge over the in-edge links, with the same preconditions on before.
    int guard = EntryList.guard;
    if (orientation == 0) {
      if (before == null) {
        appendInEdge(edge);
        if (guard == 0) return;
      }
      if (before == lastInEdge) {
        appendInEdge(edge);
        if (guard == 0) return;
      }
      link: {
        if (lastInEdge == null)
        {
          edge.prevInEdge = null;
          edge.nextInEdge = null;
          lastInEdge = edge;
          firstInEdge = edge;
          if (guard == 0)
            break link;
        }
        Edge2 guardEdge = before.nextInEdge;
        before.nextInEdge = edge;
        edge.nextInEdge = guardEdge;
        guardEdge.prevInEdge = edge;
        edge.prevInEdge = before;
      }
      inDegree += 1;
      if (guard == 0) return;
    }
    if (before == null) {
      appendInEdge(edge);
      if (guard == 0)
        return;
    }
    if (before == firstInEdge) {
      prependInEdge(edge);
      if (guard == 0) return;
    }
    if (lastInEdge == null)
    {
      edge.prevInEdge = null;
      edge.nextInEdge = null;
      lastInEdge = edge;
      firstInEdge = edge;
      if (guard == 0) {
        inDegree += 1;
        return;
      }
    }
    Edge2 guardEdge = before.prevInEdge;
    before.prevInEdge = edge;
    edge.prevInEdge = guardEdge;
    guardEdge.nextInEdge = edge;
    edge.nextInEdge = before;

    inDegree += 1;
  }

  /**
   * Unlinks the edge from the out-edge list. The edge must be in that list; its own links are
   * left as they were.
   */
  void unlinkOutEdge(Edge2 edge) {
    // For A,B,C, unlinking B sets A.next to C and C.prev to A, leaves both ends alone and drops
    // the degree to 2. Unlinking a lone edge sets both ends to null.
    int guard = EntryList.guard;
    if (edge != firstOutEdge) {
      edge.prevOutEdge.nextOutEdge = edge.nextOutEdge;
      if (guard != 0)
        firstOutEdge = edge.nextOutEdge;
    }
    else
    {
      firstOutEdge = edge.nextOutEdge;
    }if (edge != lastOutEdge) {
      edge.nextOutEdge.prevOutEdge = edge.prevOutEdge;
      if (guard != 0)
        lastOutEdge = edge.prevOutEdge;
    }
    else
    {
      lastOutEdge = edge.prevOutEdge;
    }outDegree -= 1;
  }

  /**
   * Unlinks the edge from the in-edge list.
   */
  void unlinkInEdge(Edge2 edge) {
    // Same steps as unlinkOutEdge over the in-edge links; the edge must be in this in-list.
    int guard = EntryList.guard;
    if (edge != firstInEdge) {
      edge.prevInEdge.nextInEdge = edge.nextInEdge;
      if (guard != 0)
        firstInEdge = edge.nextInEdge;
    }
    else
    {
      firstInEdge = edge.nextInEdge;
    }if (edge != lastInEdge) {
      edge.nextInEdge.prevInEdge = edge.prevInEdge;
      if (guard != 0)
        lastInEdge = edge.prevInEdge;
    }
    else
    {
      lastInEdge = edge.prevInEdge;
    }inDegree -= 1;
  }

  /**
   * Resets only this node's list ends and counts; the edges keep their link fields, and the lists
   * of their other endpoints are untouched.
   */
  void clearEdges() {
    lastOutEdge = null;
    lastInEdge = null;
    firstInEdge = null;
    firstOutEdge = null;
    inDegree = 0;
    outDegree = 0;
  }

  /**
   * array must hold at least outDegree entries unless there are two edges and a comparator is
   * given.
   */
  void sortOutArray(Comparator comparator, Edge2[] array) {
    // With two edges and a comparator the pair is swapped in place: for A,B with compare(A,B) > 0
    // the list becomes B,A, with B.prev and A.next set to null.
    int guard = EntryList.guard;
    if (outDegree < 2) {
      return;
    }if ((outDegree == 2) && 
      (comparator != null))
    {
      if (comparator.compare(firstOutEdge, lastOutEdge) > 0) {
        lastOutEdge = firstOutEdge;
        firstOutEdge = lastOutEdge.nextOutEdge;
        lastOutEdge.prevOutEdge = firstOutEdge;
        firstOutEdge.nextOutEdge = lastOutEdge;
        lastOutEdge.nextOutEdge = (firstOutEdge.prevOutEdge = null);
      }
      return;
    }
    // Otherwise the edges are copied in list order and sorted with Arrays.sort. That sort is
    // stable for objects, so equal edges keep their list order. A null comparator means natural
    // ordering, so the edges must then be Comparable.
    int lastIndex = outDegree;
    int idx = 0;
    Edge2 edge = firstOutEdge;
    while (true) {
      if (edge != null) {
        array[(idx++)] = edge;
        edge = edge.nextOutEdge;
        if (guard != 0) break;
        continue;
      }
      Arrays.sort(array, 0, lastIndex, comparator);
      break;
    }

    // Relinks the list from the sorted array; outDegree is at least 2 here, so the loop runs and
    // edge ends on the new tail.
    Edge2 prev = firstOutEdge = array[0];
    prev.prevOutEdge = null;

    for (int i = 1; i < lastIndex; ++i) {
      edge = array[i];
      edge.prevOutEdge = prev;
      prev.nextOutEdge = edge;
      prev = edge;
      if (guard != 0)
        return;
      if (guard != 0)
        break;
    }
    lastOutEdge = edge;
    edge.nextOutEdge = null;
  }

  /**
   * Same algorithm as sortOutArray, applied to the in-edge links and inDegree.
   */
  void sortInArray(Comparator comparator, Edge2[] array) {
    int guard = EntryList.guard;
    if (inDegree < 2) {
      return;
    }if ((inDegree == 2) && 
      (comparator != null))
    {
      if (comparator.compare(firstInEdge, lastInEdge) > 0) {
        lastInEdge = firstInEdge;
        firstInEdge = lastInEdge.nextInEdge;
        lastInEdge.prevInEdge = firstInEdge;
        firstInEdge.nextInEdge = lastInEdge;
        lastInEdge.nextInEdge = (firstInEdge.prevInEdge = null);
      }
      return;
    }
    int lastIndex = inDegree;
    int idx = 0;
    Edge2 edge = firstInEdge;
    while (true) {
      if (edge != null) {
        array[(idx++)] = edge;
        edge = edge.nextInEdge;
        if (guard != 0) break;
        continue;
      }
      Arrays.sort(array, 0, lastIndex, comparator);
      break;
    }

    Edge2 prev = firstInEdge = array[0];
    prev.prevInEdge = null;

    for (int i = 1; i < lastIndex; ++i) {
      edge = array[i];
      edge.prevInEdge = prev;
      prev.nextInEdge = edge;
      prev = edge;
      if (guard != 0)
        return;
      if (guard != 0)
        break;
    }
    lastInEdge = edge;
    edge.nextInEdge = null;
  }
}
