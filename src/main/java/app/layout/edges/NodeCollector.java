/*
 * Visits the shape tree and adds the edges adjacent to each leaf shape's node into the nodes
 * chain, which the constructor starts empty. Adjacency comes from the owner's layout graph, and
 * root and group shapes add nothing.
 */
package app.layout.edges;

import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.ShapeNode;
import app.layout.routing.edges.shapes.ShapeVisitor;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.Node2;

/**
 * Collects the edges adjacent to the leaf nodes of the shape tree.
 */
class NodeCollector implements ShapeVisitor {

  private final Path owner;

  EdgeChain nodes;

  private NodeCollector(Path owner) {
    this.owner = owner;
    nodes = new EdgeChain();
  }

  public void visit(ShapeNode shapeNode) {
    if (!shapeNode.isRoot() && !shapeNode.isGroup()) {
      NodeShape shape = (NodeShape) shapeNode;
      Node2 n = shape.getNode();

      EdgeCursor2 adj = Path.layoutGraphOf(owner).getAdjacentEdges(n).edges();
      while (adj.ok()) {
        Edge2 e = adj.edge();
        nodes.add(e);
        adj.next();
      }
    }
  }

  /**
   * The marker is ignored; this only delegates to the private constructor.
   */
  NodeCollector(Path owner, EmptyMarker marker) {
    this(owner);
  }
}
