/*
 * Splits each leaf node that has anchored edges into a ring of pseudo nodes. Each anchored edge
 * gets one pseudo node, and that edge, its opposite edge and both aux edges are moved onto it. The
 * pseudo nodes are then closed into a ring of boundary edges, each paired with a hidden reverse
 * edge and mapped to the original node. The boundary list is recorded under the node, and then the
 * node is removed. All graph, layout graph and map access goes through the owner stage's static
 * accessors.
 */
package app.layout.edges;

import app.geom.Partitioning;
import app.layout.Margin;
import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.ShapeNode;
import app.layout.routing.edges.shapes.ShapeVisitor;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeList;

/**
 * Replaces every leaf node that has anchored edges by a ring of pseudo nodes
 * joined by boundary edges and moves the edges to the pseudo nodes.
 */
class EdgeSplitter implements ShapeVisitor {

  private final NodeSplitStage owner;

  private EdgeSplitter(NodeSplitStage owner) {
    this.owner = owner;
  }

  public void visit(ShapeNode shapeNode) {
    if (shapeNode.isRoot() || shapeNode.isGroup())
      return;
    NodeShape r = (NodeShape) shapeNode;
    Node2 node = r.getNode();

    EdgeChain adjacents = NodeSplitStage.layoutGraphOf(owner).getAnchoredEdges(node);
    // A node without anchored edges is left as it is.
    if (adjacents.size() == 0)
      return;

    EdgeChain pseudoEdges = new EdgeChain();
    NodeList pseudoNodes = new NodeList();

    EdgeCursor2 ec = adjacents.edges();
    // The walk goes from the last anchored edge, so pseudoNodes ends up in the reverse of the
    // anchored order.
    for (ec.toLast(); ec.ok();) {
      Edge2 left = ec.edge();
      Edge2 leftAux = NodeSplitStage.layoutGraphOf(owner).getAuxEdge(
          left);
      Edge2 right = NodeSplitStage.layoutGraphOf(owner).getOppositeEdge(
          left);
      Edge2 rightAux;
      // When the opposite edge points into the node, it is the aux half, so the two are swapped.
      // After this, right is the edge whose source is moved below and rightAux the one whose
      // target is.
      if (right.target() == node) {
        rightAux = right;
        right = NodeSplitStage.layoutGraphOf(owner).getAuxEdge(right);
      } else {
        rightAux = NodeSplitStage.layoutGraphOf(owner).getAuxEdge(right);
      }

      Node2 pseudoNode = NodeSplitStage.graphOf(owner).createNode();
      NodeSplitStage.layoutGraphOf(owner).markPseudo(pseudoNode);
      NodeSplitStage.graphOf(owner).changeEdge(left, pseudoNode, left.target());

      NodeSplitStage.graphOf(owner).changeEdge(right, pseudoNode, right.target());

      NodeSplitStage.graphOf(owner).changeEdge(leftAux, leftAux.source(), pseudoNode);

      NodeSplitStage.graphOf(owner).changeEdge(rightAux, rightAux.source(), pseudoNode);

      EdgeChain pseudoEdgeRing = NodeSplitStage.layoutGraphOf(owner).getRing(pseudoNode);
      pseudoEdgeRing.append(left);
      pseudoEdgeRing.append(right);

      pseudoNodes.append(pseudoNode);
      ec.prev();
    }
    Partitioning partitioning = null;
    if (NodeSplitStage.partitionsOf(owner) != null) {
      partitioning = Partitioning.of(NodeSplitStage.partitionsOf(owner).get(node));
    }
    Margin dockingOffsets = null;
    if (NodeSplitStage.marginsOf(owner) != null) {
      dockingOffsets = (Margin) NodeSplitStage.marginsOf(owner).get(node);
    }

    EdgeChain boundaryEdges = new EdgeChain();
    // Starting from the last pseudo node closes the ring. With p1, p2 and p3, the edges are p3 to
    // p1, p1 to p2 and p2 to p3, and a single pseudo node gets a loop.
    Node2 pseudoPred = pseudoNodes.lastNode();
    for (NodeCursor2 pit = pseudoNodes.nodes(); pit.ok();) {
      Node2 pseudoNode = pit.node();

      Edge2 boundaryEdge = NodeSplitStage.graphOf(owner).createEdge(
          pseudoPred, pseudoNode);
      if (NodeSplitStage.partitionsOf(owner) != null) {
        NodeSplitStage.partitionMapOf(owner).put(boundaryEdge, partitioning);
      }
      if (NodeSplitStage.marginsOf(owner) != null) {
        NodeSplitStage.marginMapOf(owner).put(boundaryEdge, dockingOffsets);
      }
      NodeSplitStage.layoutGraphOf(owner).markBoundary(boundaryEdge);
      NodeSplitStage.ownerMapOf(owner).put(boundaryEdge, node);

      // The reverse twin gets the same boundary mark and owner but is hidden through the layout
      // graph's edge hider.
      Edge2 pseudoEdge = NodeSplitStage.layoutGraphOf(owner).createReverseEdge(
          boundaryEdge);
      NodeSplitStage.layoutGraphOf(owner).markBoundary(pseudoEdge);
      NodeSplitStage.ownerMapOf(owner).put(pseudoEdge, node);
      NodeSplitStage.layoutGraphOf(owner).getEdgeHider().hide(pseudoEdge);

      boundaryEdges.append(boundaryEdge);

      // now update adjacency information
      EdgeChain ring = NodeSplitStage.layoutGraphOf(owner).getRing(pseudoPred);
      NodeSplitStage.layoutGraphOf(owner).insertEdgeAfter(pseudoPred, ring.lastEdge(), boundaryEdge);

      ring = NodeSplitStage.layoutGraphOf(owner).getRing(pseudoNode);
      NodeSplitStage.layoutGraphOf(owner).insertEdgeAfter(pseudoNode, ring.firstEdge(), pseudoEdge);

      pseudoPred = pseudoNode;
      pit.next();
    }
    NodeSplitStage.layoutGraphOf(owner).setBoundaryEdges(node, boundaryEdges);
    NodeSplitStage.graphOf(owner).removeNode(node);

  }

  EdgeSplitter(NodeSplitStage owner, EmptyMarker marker) {
    this(owner);
  }

}
