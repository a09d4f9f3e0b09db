package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;

/**
 * Holds an Edge2, together with an ordered edge set. targetFor adds to that set and
 * returns the new entry.
 */
class NodeEdges extends AbstractLayoutNode implements Adjustable {

  NodeEdges(Edge2 edge, Coord coord) {
    super(null, coord);
    this.edge = edge;
  }

  public byte getType() {
    return 10;
  }

  public ListEntry getTarget() {
    return edges.first();
  }

  public ListEntry targetFor(Edge2 edge) {
    return edges.append(edge);
  }

  public int getSize() {
    return edges.size();
  }

  public Edge2 getEdge() {
    return edge;
  }

  private Edge2 edge;

  private EdgeSet edges = new EdgeSet();

}
