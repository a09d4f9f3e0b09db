package app.layout.edges;

import app.geom.Size;
import layout.AbstractLayouter;
import layout.BalancedLayouter;
import layout.ConstraintKind;
import app.layout.EdgeRef;
import layout.Graph2;
import app.layout.RefKind;
import app.layout.grouping.GroupStage;
import layout.grouping.FamilyGrouping;
import app.layout.grouping.GroupingKeys;
import app.layout.planar.FaceCursor;
import app.layout.planar.PlanarGrid;
import app.layout.routing.EdgeStyle;
import app.layout.routing.RoutingKeys;
import app.layout.routing.edges.model.ConstraintDistributor;
import app.layout.routing.edges.model.ConstraintStage;
import app.layout.routing.edges.model.CycleFinder;
import app.layout.routing.edges.model.LayoutGraph;
import app.layout.routing.edges.model.PlacementStage;
import app.layout.routing.edges.shapes.NodeData;
import app.layout.routing.edges.shapes.NodeDataFactory;
import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.Shape;
import app.layout.routing.edges.shapes.ShapeUtil;
import app.layout.routing.grid.GridLayouter;
import app.layout.routing.support.StageKeys;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.EdgeFlagMap;
import app.reflect.NodeMapping;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeList;
import app.util.Maps;
import app.util.Providers;
import app.util.Sorting;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Routes the edges of a graph whose nodes are described by shapes. The work is
 * done by a grid layouter that is set up with dedicated stages.
 */
public class EdgeRouter extends AbstractLayouter {

  private Graph2 graph;

  // input data
  private NodeData nodeData = null;
  private LayoutGraph layoutGraph;
  private EdgeChain positions;
  private NodeList sizes;

  // options
  private int routingMode = 1;
  private boolean balanced = true;
  private boolean compact = true;
  private int nodeSpacing;
  private EdgeStyle style;
  private boolean labelsEnabled = true;
  private boolean reverseEdges;
  private boolean directed;

  /**
   * Instantiates a new edge router.
   */
  public EdgeRouter() {
    // Component and self-loop handling are off, so the whole graph, self-loops included, reaches
    // the grid layouter.
    setComponentLayouterEnabled(false);
    setSelfLoopLayouterEnabled(false);
    setGroupStage(new GroupStage());
    setGroupStageEnabled(true);
    style = new EdgeStyle();
    setNodeSpacing(25);
  }
  
  /**
   * Returns whether edges are treated as directed. Default is
   * <code>false</code>.
   */
  public boolean getDirected() {
    return this.directed;
  }
  
  /**
   * @see #getDirected()
   */
  public void setDirected(boolean flag) {
    this.directed = flag;
  }

  /**
   * Get whether edge labels are layouted.
   */
  public boolean getLabelsEnabled() {
    return this.labelsEnabled;
  }
  
  /**
   * Set whether edge labels are layouted.
   * 
   * @param flag
   *          <code>true</code> if edge labels are layouted.
   */
  public void setLabelsEnabled(boolean flag) {
    this.labelsEnabled = flag;
  }  
  
  /**
   * Determine whether edges are reversed. Default is <code>false</code>.
   * 
   * @return <code>true</code> if edges are reversed.
   */
  public boolean getReverseEdges() {
    return this.reverseEdges;
  }
  
  /**
   * Specify whether edges should be reversed.
   * @param reverseEdges the reverse flag.
   */
  public void setReverseEdges(boolean reverseEdges) {
    this.reverseEdges = reverseEdges;
  }
  
  /**
   * Specifies the shape data of the nodes. If none is set, it is created from
   * the graph.
   */
  public void setNodeData(NodeData nodeData) {
    this.nodeData = nodeData;
  }

  /**
   * Returns the default edge style.
   * @see #setStyle(EdgeStyle)
   */
  public EdgeStyle getStyle() {
    return style;
  }

  /**
   * Specifies the default edge style, used for edges without their own style.
   */
  public void setStyle(EdgeStyle style) {
    this.style = style;
  }

  /**
   * Sets the node spacing
   */
  public void setNodeSpacing(int nodeSpacing) {
    this.nodeSpacing = nodeSpacing;
  }

  /**
   * Returns the node spacing
   */
  public int getNodeSpacing() {
    return nodeSpacing;
  }
  
  /**
   * Sets the routing mode passed to the placement stage. Default is 1.
   */
  public void setRoutingMode(int mode) {
    this.routingMode = mode;
  }

  /**
   * Retrieves the edge routing mode.
   * 
   * @see #setRoutingMode(int)
   */
  public int getRoutingMode() {
    return routingMode;
  }
  
  /** Specifies whether nodes are balanced. Default is <code>true</code>. */
  public void setBalanced(boolean flag) {
    this.balanced = flag;
  }

  /**
   * Retrieves whether nodes are balanced.
   * 
   * @return <code>true</code> if nodes are balanced.
   */
  public boolean getBalanced() {
    return this.balanced;
  }

  /**
   * Specifies whether the placement stage works in compact mode. Default is
   * <code>true</code>.
   */
  public void setCompact(boolean compact) {
    this.compact = compact;
  }

  /**
   * Returns whether the placement stage works in compact mode.
   * 
   * @see #setCompact(boolean)
   */
  public boolean getCompact() {
    return this.compact;
  }

  /**
   * Accepts every graph.
   */
  public boolean canLayoutCore(Graph2 g) {
    return true;
  }

  /**
   * Routes the edges of the given graph.
   */
  public void doLayoutCore(Graph2 graph2) {
    // The node list and edge set are snapshots taken before bend nodes are inserted, so they hold
    // only the input elements.
    this.graph = graph2;
    this.sizes = new NodeList();
    this.positions = new EdgeChain();
    this.sizes.appendAll(graph.nodes());
    this.positions.appendAll(graph.edges());
    
    // The caller's style attributes are kept so they can be put back after routing; the router
    // works on copies.
    AttributeMap oldStyles = graph.getAttributes(RoutingKeys.EDGE_STYLE_KEY);
    NodeMapping newStyles = Maps.createMapper();
    Edge2 edge;
    EdgeStyle edgeStyle;
    for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
      edge = ec.edge();
      // Edges without their own style get a copy of the default style, so changes made during
      // routing never reach shared style objects.
      edgeStyle = styleOf(edge);
      if (edgeStyle != null)
        newStyles.put(edge, edgeStyle.copy());
    }
    graph.addData(RoutingKeys.EDGE_STYLE_KEY, newStyles);
    
    // sorted constraint lists per edge
    NodeMapping constraints = graph.createEdgeFlagMap();
    AttributeMap natConstr = graph.getAttributes(ConstraintKind.CANDIDATES_KEY);
    if (natConstr != null) {
      for (EdgeCursor2 ec = graph.edges(); ec.ok(); ec.next()) {
        edge = ec.edge();
        EdgeRef natureSet[] = (EdgeRef[]) natConstr.get(edge);
        if (natureSet != null) {
          ArrayList natureList = toList(natureSet);
          Sorting.sort(natureList, new EdgeOrderComparator());
          constraints.put(edge, natureList);
        }
      }
    }
    // Shape data created here is dropped at the end, so later calls build it again from their own
    // graph.
    boolean createdNodeData = nodeData == null;
    if (createdNodeData) {
    	nodeData = NodeDataFactory.create(graph);
    }
    
    // group nodes get at least their minimum size
    AttributeMap originalBounds = graph.getAttributes(GroupingKeys.MIN_NODE_SIZE_KEY);
    if (originalBounds != null) {
      FamilyGrouping fGrouping = new FamilyGrouping(graph);
      for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
        Node2 node2 = nc.node();
        Shape shape = nodeData.getShape(node2);
        // Only group nodes that have a group shape are enlarged, and each dimension is grown
        // separately; a size of 10x40 with minimum 20x30 becomes 20x40.
        if (shape != null && shape.isGroup() && fGrouping.isFolder(node2)) {
          Size newBox = (Size) originalBounds.get(node2);
          Size oldBox = graph.sizeOf(node2);
          if (newBox != null) {
            graph.setSize(node2, Math.max(oldBox.width, newBox.width), Math.max(
                oldBox.height, newBox.height));
          }
        }
      }
      fGrouping.finish();
    }
    
    // initialize
    layoutGraph = new LayoutGraph(graph, nodeData);

    // remove edge bends
    for (EdgeCursor2 it = layoutGraph.getGraph().edges(); it.ok(); it.next()) {
      layoutGraph.removeBends(it.edge());
    }
    // Bends are cleared before splitting, so the new pieces start without stale bend points.
    insertBendNodes(constraints, newStyles);

    // straighten the edges of a cycle
    EdgeCursor2 cycle = CycleFinder.findCycle(
        layoutGraph.getGraph(), layoutGraph.getNodeData()).edges();
    while (cycle.ok()) {
      layoutGraph.setStraight(cycle.edge());
      cycle.next();
    }

    ConstraintDistributor.distribute(layoutGraph, constraints, newStyles);

    GridLayouter gridLayout = new GridLayouter();
    gridLayout.setGridSpacing(nodeSpacing);
    gridLayout.setEdgeStyle(style);
    gridLayout.setSketchEnabled(false);
    gridLayout.setDirected(getDirected());
    gridLayout.setLayoutGraph(layoutGraph);
    // placement
    PlacementStage stage = new PlacementStage(layoutGraph, positions);
    stage.setRoutingMode(routingMode);
    stage.setCompact(compact);
    stage.setBalanced(balanced);
    gridLayout.setPlacementStage(stage);
    gridLayout.setCompactionEnabled(false);
    gridLayout.setSplitStage(new NodeSplitStage(layoutGraph, positions));
    // path finding
    Path stage2 = new Path();
    stage2.setReverseEdges(reverseEdges);
    stage2.setNodeData(nodeData);
    stage2.setLayoutGraph(layoutGraph);
    gridLayout.setPathStage(stage2);
    LabelStage stage3 = new LabelStage();
    // Mode 1 places labels and mode 3 is used when labels are disabled.
    stage3.setLabelMode(labelsEnabled ? 1 : 3);
    // Every edge gets the same weight 5; the key is removed again after layout.
    graph.addData(StageKeys.WEIGHT_KEY, Providers.constant(new Integer(5)));
    gridLayout.setLabelStage(stage3);
    gridLayout.setConstraintsEnabled(graph.getAttributes(ConstraintKind.CONSTRAINTS_KEY) != null);
    gridLayout.setCandidatesEnabled(
        graph.getAttributes(ConstraintKind.CANDIDATES_KEY) != null);
    gridLayout.setConstraintStage(new ConstraintStage(constraints));
    gridLayout.setPostprocessingEnabled(false);
    gridLayout.setNormalizationEnabled(true);
    gridLayout.setOutputEnabled(false);
    // Node bend data must be dissolved before the layout graph restores the original edges.
    gridLayout.doLayout(graph);

    applyNodeBounds();
    layoutGraph.restore();

    (new BalancedLayouter()).doLayout(graph);

    // Style attributes are put back or removed, so the copies never outlive this call.
    if (oldStyles != null) {
      graph.addData(RoutingKeys.EDGE_STYLE_KEY, oldStyles);
    } else
      graph.removeData(RoutingKeys.EDGE_STYLE_KEY);
    graph.removeData(StageKeys.WEIGHT_KEY);
    // The edge mapper is released only when no candidates were read into it.
    if (natConstr == null)
      graph.disposeEdgeFlagMap((EdgeFlagMap) constraints);

    // Fields are cleared so a later call does not reuse this graph or the shape data made for it.
    graph = null;
    layoutGraph = null;
    if (createdNodeData)
      nodeData = null;
    positions = null;
    sizes = null;
  }

  private static ArrayList toList(Object[] objects) {
    ArrayList result = new ArrayList(objects.length);
    for (int i = 0; i < objects.length; i++) {
      result.add(objects[i]);
    }
    return result;
  }

  void applyNodeBounds() {
    Edge2 edge;
    EdgeChain bends;
    // Each split edge was cut at a single pseudo node, the target of its first piece; its path
    // is already merged back, so the pseudo node goes with both pieces.
    for (EdgeCursor2 ec = positions.edges(); ec.ok(); ec.next()) {
      edge = ec.edge();
      bends = layoutGraph.getSplitEdges(edge);
      if (bends != null)
        graph.removeNode(bends.firstEdge().target());
    }
  }

  private void insertBendNodes(NodeMapping constraints, NodeMapping newStyles) {
    Edge2 edge;
    EdgeCursor2 ec = graph.edges();
    // Edges are walked from the last one back, so the two pieces appended for a split edge are not
    // visited in this loop.
    for (ec.toLast(); ec.ok(); ec.prev()) {
      edge = ec.edge();
      // Self-loops have one shape for both ends and are never split.
      if (edge.source() == edge.target())
        continue;

      // an edge whose end shape contains the other end shape is split
      NodeShape shape1 = nodeData.getShape(edge.source());
      NodeShape shape2 = nodeData.getShape(edge.target());
      // When one end shape is an ancestor of the other, the edge would cross the inner shape's
      // border and is split in two.
      NodeShape basis = (NodeShape) ShapeUtil.commonAncestor(shape1, shape2);
      EdgeChain bends = null;

      // split at source
      if (basis == shape1) {
        NodeShape parent = (NodeShape) shape1.getParent();
        bends = new EdgeChain();
        Node2 pseudoNode = graph.createNode();
        // The pseudo node has no size, so it acts only as a bend point inside the parent shape.
        graph.setSize(pseudoNode, 0, 0);
        parent.addChild(nodeData.createChild(parent, pseudoNode));
        Edge2 e1 = graph.createEdge(edge.source(), pseudoNode);
        Edge2 e2 = graph.createEdge(pseudoNode, edge.target());
        bends.append(e1);
        bends.append(e2);
        distributeEdges(edge, bends, constraints, false);
        propagateStyle(edge, bends, newStyles);
        layoutGraph.setSplitEdges(edge, bends);
        // The original edge is removed only after its constraints, style and split pieces are
        // stored.
        graph.removeEdge(edge);
      }

      // split at target
      else if (basis == shape2) {
        NodeShape parent = (NodeShape) shape2.getParent();
        bends = new EdgeChain();
        Node2 pseudoNode = graph.createNode();
        graph.setSize(pseudoNode, 0, 0);
        parent.addChild(nodeData.createChild(parent, pseudoNode));
        Edge2 e1 = graph.createEdge(edge.source(), pseudoNode);
        Edge2 e2 = graph.createEdge(pseudoNode, edge.target());
        bends.append(e1);
        bends.append(e2);
        distributeEdges(edge, bends, constraints, false);
        propagateStyle(edge, bends, newStyles);
        layoutGraph.setSplitEdges(edge, bends);
        graph.removeEdge(edge);
      }
    }
  }

  private void distributeEdges(Edge2 original, EdgeChain newEdges,
      NodeMapping constraints, boolean connectsHiddenNode) {
    // A missing or empty list leaves both pieces without constraints.
    ArrayList o = (ArrayList) constraints.get(original);
    if (o != null && !o.isEmpty()) {
      ArrayList forward = new ArrayList();
      ArrayList backward = new ArrayList();
      EdgeRef ec;
      for (Iterator it = o.iterator(); it.hasNext();) {
        ec = (EdgeRef) it.next();
        RefKind kind = ec.kind();
        if (connectsHiddenNode) {
          if (kind.isHidden() || kind.isExclusive())
            backward.add(ec);
          else
            forward.add(ec);
        } else {
          // For a normal split, bound and hidden references go to the first piece and all others
          // to the last.
          if (kind.isBound() || kind.isHidden())
            forward.add(ec);
          else
            backward.add(ec);
        }
      }
      constraints.put(newEdges.firstEdge(), forward);
      constraints.put(newEdges.lastEdge(), backward);
    }
  }

  // ///////////////////////////////////////////////////////////////////////////
  // Private Methods //
  // ///////////////////////////////////////////////////////////////////////////

  private EdgeStyle styleOf(Edge2 edge) {
    AttributeMap styles = graph.getAttributes(RoutingKeys.EDGE_STYLE_KEY);
    if (styles == null || styles.get(edge) == null) {
      return style;
    } else {
      return (EdgeStyle) styles.get(edge);
    }
  }

  /**
   * Pieces keep the strongest minimum segment length of the original; the first-segment minimum
   * stays only on the first piece and the last-segment minimum only on the last.
   */
  private void propagateStyle(Edge2 split, EdgeChain pieces, NodeMapping newStyles) {
    EdgeStyle originalStyle = (EdgeStyle) newStyles.get(split);
    // The original is absent only if it never had a copied style, and then pieces keep their own.
    if (originalStyle == null)
      return;

    EdgeStyle newStyle;
    int i = 0;
    for (EdgeCursor2 ec = pieces.edges(); ec.ok(); ec.next()) {
      split = ec.edge();

      newStyle = (EdgeStyle) newStyles.get(split);
      if (newStyle != null) {
        newStyle.setMinSegmentLength(Math.max(newStyle.getMinSegmentLength(),
            originalStyle.getMinSegmentLength()));
        if (i == 0)
          newStyle.setMinFirstSegmentLength(Math.max(newStyle.getMinFirstSegmentLength(),
              originalStyle.getMinFirstSegmentLength()));
        if (i == pieces.size() - 1)
          newStyle.setMinLastSegmentLength(Math.max(newStyle.getMinLastSegmentLength(),
              originalStyle.getMinLastSegmentLength()));
      } else {
        // A copied style on an inner end resets that end's minimum to 0, so it does not apply at
        // the pseudo node.
        newStyle = originalStyle.copy();
        if (i > 0)
          newStyle.setMinFirstSegmentLength(0);
        if (i < pieces.size() - 1)
          newStyle.setMinLastSegmentLength(0);
        newStyles.put(split, newStyle);
      }
      i++;
    }
  }

  protected void printNodes(PlanarGrid grid) {
    for (NodeCursor2 nit = grid.getGraph().nodes(); nit
        .ok();) {
      Node2 node = nit.node();
      System.out.println("\nNode [" + node + "]: ");
      System.out.println("Outedges: ");
      for (EdgeCursor2 eit = node.outEdges(); eit.ok();) {
        System.out.println("\t" + eit.edge());
        eit.next();
      }
      nit.next();
    }
  }

  protected void printFaces(PlanarGrid grid) {
    System.out.println("\nFaces: \n------");
    for (FaceCursor fit = grid.faces(); fit.ok();) {
      System.out.println(fit.face());
      fit.next();
    }
  }
}
