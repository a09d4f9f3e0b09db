package app.layout.routing.grid;

import app.layout.edges.CoordinateAssigner;
import app.layout.routing.EdgeStyle;
import app.layout.routing.edges.model.LayoutGraph;
import app.layout.routing.edges.model.PlacementStage;
import app.layout.routing.edges.shapes.NodeShape;
import app.layout.routing.edges.shapes.ShapeNode;
import app.layout.routing.edges.shapes.ShapeTraversal;
import app.layout.routing.edges.shapes.ShapeVisitor;
import layout.Graph2;
import layout.Layouter2;

/**
 * Stand-in (plain, for the orthogonal layouter, planarize, orthogonalize and compact, that the
 * tree lacks): runs the stages it is given on the layout graph, in this order: placement, split;
 * then it marks the border of each whole leaf node (LayoutGraph.addBorder); then the path stage,
 * the merge of the edge pieces back onto the graph's edges (CoordinateAssigner.assign over the
 * edges the layout graph was made with), the label stage, and the constraint stage when
 * constraints or candidates are enabled. Nodes stay where the placement leaves them. The
 * sketch, compaction, post-processing, normalization and output settings and the edge style
 * steer parts of a full core that the plain one does not have.
 */
public class GridLayouter implements Layouter2 {

  private int gridSpacing = 25;
  private EdgeStyle edgeStyle;
  private boolean sketchEnabled;
  private boolean directed;
  private boolean compactionEnabled;
  private boolean constraintsEnabled;
  private boolean candidatesEnabled;
  private boolean postprocessingEnabled;
  private boolean normalizationEnabled;
  private boolean outputEnabled;
  private LayoutGraph layoutGraph;
  private PlacementStage placementStage;
  private Layouter2 splitStage;
  private Layouter2 pathStage;
  private Layouter2 labelStage;
  private Layouter2 constraintStage;

  public void setGridSpacing(int spacing) {
    this.gridSpacing = spacing;
  }

  public void setEdgeStyle(EdgeStyle style) {
    this.edgeStyle = style;
  }

  public void setSketchEnabled(boolean enabled) {
    this.sketchEnabled = enabled;
  }

  public void setDirected(boolean directed) {
    this.directed = directed;
  }

  public void setLayoutGraph(LayoutGraph layoutGraph) {
    this.layoutGraph = layoutGraph;
  }

  public void setPlacementStage(PlacementStage stage) {
    this.placementStage = stage;
  }

  public void setCompactionEnabled(boolean enabled) {
    this.compactionEnabled = enabled;
  }

  public void setSplitStage(Layouter2 stage) {
    this.splitStage = stage;
  }

  public void setPathStage(Layouter2 stage) {
    this.pathStage = stage;
  }

  public void setLabelStage(Layouter2 stage) {
    this.labelStage = stage;
  }

  public void setConstraintsEnabled(boolean enabled) {
    this.constraintsEnabled = enabled;
  }

  public void setCandidatesEnabled(boolean enabled) {
    this.candidatesEnabled = enabled;
  }

  public void setConstraintStage(Layouter2 stage) {
    this.constraintStage = stage;
  }

  public void setPostprocessingEnabled(boolean enabled) {
    this.postprocessingEnabled = enabled;
  }

  public void setNormalizationEnabled(boolean enabled) {
    this.normalizationEnabled = enabled;
  }

  public void setOutputEnabled(boolean enabled) {
    this.outputEnabled = enabled;
  }

  public boolean canLayout(Graph2 graph) {
    return layoutGraph != null;
  }

  public void doLayout(Graph2 graph) {
    if (placementStage != null) {
      placementStage.setSpacing(gridSpacing);
      placementStage.doLayout(graph);
    }
    run(splitStage, graph);
    ShapeTraversal.traverse(new ShapeVisitor() {
      public void visit(ShapeNode shape) {
        if (!shape.isRoot() && !shape.isGroup()) {
          NodeShape leaf = (NodeShape) shape;
          if (graph.containsNode(leaf.getNode())
              && layoutGraph.getAdjacentEdges(leaf.getNode()).isEmpty()) {
            layoutGraph.addBorder(leaf.getNode());
          }
        }
      }
    }, layoutGraph.getNodeData());
    run(pathStage, graph);
    CoordinateAssigner.assign(layoutGraph, layoutGraph.getEdges());
    run(labelStage, graph);
    if (constraintsEnabled || candidatesEnabled) {
      run(constraintStage, graph);
    }
  }

  private static void run(Layouter2 stage, Graph2 graph) {
    if (stage != null) {
      stage.doLayout(graph);
    }
  }
}
