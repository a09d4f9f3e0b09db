package app.layout.edges;

import app.layout.routing.edges.model.LayoutGraph;
import app.layout.routing.edges.shapes.ShapeTraversal;
import app.layout.routing.support.StageKeys;
import app.reflect.AttributeMap;
import app.reflect.EdgeChain;
import app.reflect.NodeMapping;
import app.util.Maps;
import layout.Graph2;
import layout.Layouter2;

/**
 * The split stage: replaces each leaf node that has edges anchored on its border by a ring of
 * pseudo nodes (see {@link EdgeSplitter}). Each boundary edge of a ring is mapped to its node, and
 * to the node's partitioning and margin when the graph holds them under
 * {@link StageKeys#PARTITIONS_KEY} and {@link StageKeys#MARGINS_KEY}.
 */
class NodeSplitStage implements Layouter2 {

  private final LayoutGraph layoutGraph;

  private AttributeMap partitions;

  private AttributeMap margins;

  private NodeMapping partitionMap;

  private NodeMapping marginMap;

  private NodeMapping ownerMap;

  /**
   * The edges are the ones to be laid out; every node of the layout graph is visited, so the
   * stage needs no more than the layout graph.
   */
  NodeSplitStage(LayoutGraph layoutGraph, EdgeChain edges) {
    this.layoutGraph = layoutGraph;
  }

  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
    // Either map may be null when the graph does not hold that data.
    partitions = graph.getData(StageKeys.PARTITIONS_KEY);
    margins = graph.getData(StageKeys.MARGINS_KEY);
    // Fresh mappings on every run, so nothing from an earlier run is carried over.
    partitionMap = Maps.createMapper();
    marginMap = Maps.createMapper();
    ownerMap = Maps.createMapper();
    // The splitter reads this stage's state through the static accessors below, so the maps must
    // be set before the traversal starts.
    ShapeTraversal.traverse(new EdgeSplitter(this, null), layoutGraph.getNodeData());
  }

  /**
   * Accessors for the splitter; the maps they return are null until doLayout has run.
   */
  static LayoutGraph layoutGraphOf(NodeSplitStage stage) {
    return stage.layoutGraph;
  }

  static Graph2 graphOf(NodeSplitStage stage) {
    return stage.layoutGraph.getGraph();
  }

  static AttributeMap partitionsOf(NodeSplitStage stage) {
    return stage.partitions;
  }

  static AttributeMap marginsOf(NodeSplitStage stage) {
    return stage.margins;
  }

  static NodeMapping partitionMapOf(NodeSplitStage stage) {
    return stage.partitionMap;
  }

  static NodeMapping marginMapOf(NodeSplitStage stage) {
    return stage.marginMap;
  }

  static NodeMapping ownerMapOf(NodeSplitStage stage) {
    return stage.ownerMap;
  }
}
