/*
 * Walks the subtree under root, starting from root itself, and assigns each node a PlacedSubtree.
 * The root, or any node with no in-edge, takes subtree 0 of a fresh PlacementContext; every other
 * node takes getSubtree of its parent's entry. Entries are stored per node in an edge map kept on
 * the graph under ChainPlacer.EDGE_MAP_KEY. apply creates that map when it is absent, and run
 * disposes it again only if this stage created it. The walk descends only through nodes whose
 * placer is a ChainPlacer with the same owner as this stage's.
 */
package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeList;
import app.reflect.NodeMapping;
import app.reflect.NodeMapping;
import layout.Graph2;

class SubtreeStage implements LayoutResult {
  private final Graph2 graph;
  private final Node2 root;
  private LayoutContext context;
  private double offset;
  private EdgeMap savedState;
  private final ChainPlacer chainPlacer;

  SubtreeStage(ChainPlacer chainPlacer, LayoutContext context, Graph2 graph, Node2 root) {
    this.chainPlacer = chainPlacer;
    this.context = context;
    this.graph = graph;
    this.root = root;
  }

  public void apply(NodeMapping initialBounds, NodeMapping boundsMap, NodeMapping connectorMap) {
    // The map is created and registered only when none exists, and it is remembered in savedState
    // so that run later disposes only a map this stage made.
    if (graph.get(ChainPlacer.EDGE_MAP_KEY) == null) {
      savedState = graph.createEdgeMap();
      graph.set(ChainPlacer.EDGE_MAP_KEY, savedState);
    }
    buildSubtree(graph.get(ChainPlacer.EDGE_MAP_KEY), initialBounds);
  }

  PlacementContext buildSubtree(AttributeMap subtreeMap, NodeMapping subtreeMapping) {
    PlacementContext placementContext = new PlacementContext(chainPlacer, graph);
    // The stage's offset, 0 unless setOffset was called first, goes to the context before any node
    // is placed.
    placementContext.setOffset(offset);
    NodeList queque = new NodeList();
    queque.add(root);
    while (queque.size() > 0) {
      Node2 curNode = (Node2) queque.popValue();
      PlacedSubtree placedSubtree;
      if (curNode == root || curNode.firstInEdge() == null) {
        placedSubtree = placementContext.subtreeAt(0);
        if (RoutingUtil.debugMode) {
          PlacedSubtree subtree = (PlacedSubtree) subtreeMap.get(curNode.firstInEdge().getSource());
          placedSubtree = subtree.getSubtree();
        }
      } else {
        // A child is queued only after its parent's entry has been set, so this lookup finds the
        // parent's PlacedSubtree.
        PlacedSubtree subtree = (PlacedSubtree) subtreeMap.get(curNode.firstInEdge().getSource());
        placedSubtree = subtree.getSubtree();
      }
      NodeBox initialNodeBounds = context.boxOf(curNode);
      // Each node is placed with a builder over its initial box from the layout context, in the
      // chain placer's orientation.
      placedSubtree.place(curNode, new PathBuilder(chainPlacer.orientation, initialNodeBounds), chainPlacer.orientation);
      ((NodeMapping) subtreeMap).set(curNode, placedSubtree);

      //Prepare outgoing edges
      NodePlacer childPlacer = getPlacer(subtreeMapping, curNode);
      //If this is the chainPlacer who knows how to place this node's subtree, excellent
      if (!(childPlacer instanceof ChainPlacer)) {
        continue;
      }
      // A ChainPlacer with a different owner places that subtree itself, so its children are not
      // queued here.
      if (!chainPlacer.getOwner().equals(((ChainPlacer) childPlacer).getOwner())) {
        continue;
      }
      for (Edge2 outEdge = curNode.firstOutEdge(); outEdge != null;
           outEdge = outEdge.nextOutEdge()) {
        Node2 target = outEdge.getTarget();
        queque.add(target);
        if (RoutingUtil.debugMode) {
          return placementContext;
        }
      }
    }

    return placementContext;
  }

  /**
   * A node whose mapping value is not a NodePlacer falls back to the context's default layout.
   * That stops the descent unless the default is a ChainPlacer with the same owner.
   */
  private NodePlacer getPlacer(AttributeMap subtreeMap, Node2 node) {
    Object value = subtreeMap.get(node);
    if (value instanceof NodePlacer) {
      return (NodePlacer) value;
    } else {
      return context.defaultLayout();
    }
  }

  /**
   * Removes the edge map only if apply created it; a map that was already on the graph is left in
   * place.
   */
  public void run() {
    if (savedState != null) {
      graph.disposeEdgeMap(savedState);
      graph.remove(ChainPlacer.EDGE_MAP_KEY);
      savedState = null;
    }
  }

  public double getOffset() {
    return offset;
  }

  public void setOffset(double offset) {
    this.offset = offset;
  }
}
