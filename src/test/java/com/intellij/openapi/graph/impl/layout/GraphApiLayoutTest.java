/*
 * Runs layout algorithms and label models from the app.layout and layout libraries through the
 * com.intellij graph layout API. GraphBase.wrap turns each library object into the requested API
 * interface. The tests check three things: settings made on an API object reach the wrapped
 * library object, layouts run on a wrapped Graph2 move its nodes, and label models reached this
 * way give the library's candidate places. Wrappers can nest, as with a tree layouter inside an
 * orientation stage inside a subgraph stage inside a sequence. Each wrapped setter unwraps its
 * argument back to the library type.
 */
package com.intellij.openapi.graph.impl.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Shaped;
import app.geom.Size;
import app.layout.routing.ClassicTreeLayouter;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import com.intellij.openapi.graph.base.YList;
import com.intellij.openapi.graph.geom.OrientedRectangle;
import com.intellij.openapi.graph.geom.YDimension;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.EdgeLabelLayout;
import com.intellij.openapi.graph.layout.EdgeLayout;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.NodeLabelLayout;
import com.intellij.openapi.graph.layout.NodeLabelModel;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.OrientationLayouter;
import com.intellij.openapi.graph.layout.PartitionLayouter;
import com.intellij.openapi.graph.layout.RotatedSliderEdgeLabelModel;
import com.intellij.openapi.graph.layout.SequentialLayouter;
import com.intellij.openapi.graph.layout.SliderEdgeLabelModel;
import com.intellij.openapi.graph.layout.SubgraphLayouter;
import com.intellij.openapi.graph.layout.organic.OrganicLayouter;
import layout.CompositeLayouter2;
import layout.DiscreteNodeLabels;
import layout.EdgeValues;
import layout.Graph2;
import layout.HidingLayouter;
import layout.LayoutModel;
import layout.OrientationStage;
import layout.PlacedNodeLabel;
import layout.PolylineRouter;
import layout.RotatedSliderLabelModel;
import layout.SliderLabelModel;
import layout.organic.SpringLayouter;
import layout.partition.BetweennessPartitioner;
import layout.partition.ChannelInterPartRouter;
import layout.partition.PartitionStage;
import org.junit.jupiter.api.Test;

class GraphApiLayoutTest {

  @Test
  void sequentialLayoutThroughTheApiMovesTheNodes() {
    Graph2 g = new Graph2();
    Node2 root = g.createNode();
    Node2 a = g.createNode();
    Node2 b = g.createNode();
    // root and its two children form a small tree. lone has no edges and is placed at (500, 500),
    // so its position can be checked after the layout.
    Node2 lone = g.createNode();
    g.createEdge(root, a);
    g.createEdge(root, b);
    g.setLocation(lone, 500, 500);
    // A boolean node map stored under the key "marked" flags the three tree nodes. The subgraph
    // layouter finds the map by that key and lays out only the flagged nodes.
    EdgeMap marked = g.createNodeMap();
    for (Node2 n : new Node2[] {root, a, b}) {
      marked.setBool(n, true);
    }
    g.addData("marked", marked);

    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    // The layouters nest from the inside out: a tree layouter inside a left-to-right orientation
    // stage, inside the subgraph stage, appended as the only step of a sequence.
    OrientationLayouter orientation = (OrientationLayouter) GraphBase.wrap(new OrientationStage(), OrientationLayouter.class);
    orientation.setOrientation(OrientationStage.LEFT_TO_RIGHT);
    orientation.setCoreLayouter((Layouter) GraphBase.wrap(new ClassicTreeLayouter(), Layouter.class));
    SubgraphLayouter subgraph = (SubgraphLayouter) GraphBase.wrap(new HidingLayouter(), SubgraphLayouter.class);
    subgraph.setSubgraphNodesDpKey("marked");
    subgraph.setCoreLayouter(orientation);
    SequentialLayouter sequence = (SequentialLayouter) GraphBase.wrap(new CompositeLayouter2(), SequentialLayouter.class);
    sequence.appendLayouter(subgraph);

    // A single call on the outermost wrapper runs the whole chain on the wrapped graph. Positions
    // are then read back through the API's node layouts.
    sequence.doLayout(graph);

    NodeLayout r = graph.getNodeLayout(root);
    NodeLayout la = graph.getNodeLayout(a);
    NodeLayout lb = graph.getNodeLayout(b);
    // left to right: the children stand right of the root, one above the other
    assertTrue(la.getX() > r.getX() + r.getWidth());
    // The two siblings share an x, and their y values differ by at least one node height, so they
    // do not overlap.
    assertEquals(la.getX(), lb.getX(), 1e-9);
    assertTrue(Math.abs(la.getY() - lb.getY()) >= la.getHeight());
    // the node outside the subgraph stays
    assertEquals(500, graph.getNodeLayout(lone).getX(), 1e-9);
  }

  @Test
  void settingsThroughTheApiReachTheLibraryObjects() {
    // Each setter is called on the API wrapper and read back from the SpringLayouter itself, which
    // shows the values reach the wrapped object.
    SpringLayouter spring = new SpringLayouter();
    OrganicLayouter organic = (OrganicLayouter) GraphBase.wrap(spring, OrganicLayouter.class);
    organic.setPreferredEdgeLength(120);
    organic.setRepulsion(3);
    organic.setSphereOfAction((byte) 2);
    organic.setFinalTemperature(0.5);
    assertEquals(120, spring.getPreferredEdgeLength());
    assertEquals(3, spring.getRepulsion());
    assertEquals(2, spring.getSphereOfAction());
    assertEquals(0.5, spring.getFinalTemperature());

    PartitionStage stage = new PartitionStage();
    PartitionLayouter partition = (PartitionLayouter) GraphBase.wrap(stage, PartitionLayouter.class);
    BetweennessPartitioner finder = new BetweennessPartitioner();
    // the nested adapter that fits the finder most closely is taken
    PartitionLayouter.PartitionFinder apiFinder =
        (PartitionLayouter.PartitionFinder) GraphBase.wrap(finder, PartitionLayouter.PartitionFinder.class);
    // assertInstanceOf returns the cast value, so the finder can be configured through the more
    // specific betweenness adapter.
    PartitionLayouter.EdgeBetweennessPartitionFinder betweenness =
        assertInstanceOf(PartitionLayouter.EdgeBetweennessPartitionFinder.class, apiFinder);
    betweenness.setMinimumPartitionCount(2);
    // The setter unwraps apiFinder, so the stage holds the very BetweennessPartitioner instance,
    // which assertSame checks below.
    partition.setPartitionFinder(apiFinder);
    ChannelInterPartRouter router = new ChannelInterPartRouter();
    partition.setInterEdgeRouter((PartitionLayouter.InterEdgeRouter) GraphBase.wrap(router, PartitionLayouter.InterEdgeRouter.class));
    ((PartitionLayouter.ChannelInterEdgeRouter) partition.getInterEdgeRouter()).setMargin(7);
    assertSame(finder, stage.getPartitionFinder());
    assertEquals(2, finder.getMinimumPartitionCount());
    assertEquals(7, router.getMargin());

    // an API object of a foreign kind does not unwrap to the library type
    PartitionLayouter.PartitionFinder foreign = (g, ids) -> { };
    // A lambda has no library object beneath it, so passing it to setPartitionFinder fails with
    // ClassCastException.
    assertThrows(ClassCastException.class, () -> partition.setPartitionFinder(foreign));
    // wrap refuses a library object that does not fit the requested API type and throws
    // IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> GraphBase.wrap(new PolylineRouter(), OrganicLayouter.class));
  }

  @Test
  void partitionLayoutThroughTheApiPutsThePartsSideBySide() {
    Graph2 g = new Graph2();
    Node2[] n = new Node2[6];
    for (int i = 0; i < 6; i++) {
      n[i] = g.createNode();
    }
    // Two triangles, 0-1-2 and 3-4-5, are joined only by the bridge 2-3. All 3 × 3 = 9 shortest
    // paths between the triangles cross that bridge, so edge betweenness splits the graph there.
    int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {3, 4}, {4, 5}, {5, 3}, {2, 3}};
    for (int[] e : edges) {
      g.createEdge(n[e[0]], n[e[1]]);
    }
    PartitionStage stage = new PartitionStage();
    // The cast shows that the stage's own partition finder is a BetweennessPartitioner. Requiring
    // at least two parts makes it cut the bridge.
    stage.setLayouter(new SpringLayouter());
    ((BetweennessPartitioner) stage.getPartitionFinder()).setMinimumPartitionCount(2);
    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    ((PartitionLayouter) GraphBase.wrap(stage, PartitionLayouter.class)).doLayout(graph);

    // For each part, the span runs from the smallest left x to the largest right edge among its
    // three nodes: n[0..2] for part 0 and n[3..5] for part 1.
    double[][] spans = new double[2][];
    for (int part = 0; part < 2; part++) {
      double left = Double.MAX_VALUE, right = -Double.MAX_VALUE;
      for (int i = 3 * part; i < 3 * part + 3; i++) {
        NodeLayout l = graph.getNodeLayout(n[i]);
        left = Math.min(left, l.getX());
        right = Math.max(right, l.getX() + l.getWidth());
      }
      spans[part] = new double[] {left, right};
    }
    // each triangle is a part, and the parts do not share a column
    assertTrue(spans[0][1] <= spans[1][0] || spans[1][1] <= spans[0][0]);
    // Nodes 0 and 1 get different y values, so a part is not laid out along a single horizontal
    // line.
    assertNotEquals(graph.getNodeLayout(n[0]).getY(), graph.getNodeLayout(n[1]).getY());
  }

  /** An edge label of the host's own, with its box. */
  private static final class SizedLabel implements EdgeValues, Shaped {
    /**
     * No layout model is supplied; the label models in these tests use only the label's box.
     */
    public LayoutModel getLayout() {
      return null;
    }

    /**
     * A fixed 40 by 10 box. Its width decides how many slider places fit along a segment, and its
     * height sets the vertical offset.
     */
    public Rect getBounds() {
      return new Rect(0, 0, 40, 10);
    }
  }

  @Test
  void labelModelsThroughTheApiGiveCandidatePlaces() {
    Graph2 g = new Graph2();
    Node2 s = g.createNode();
    Node2 t = g.createNode();
    g.setLocation(t, 200, 0);
    Edge2 e = g.createEdge(s, t);
    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    EdgeLayout path = graph.getEdgeLayout(e);
    EdgeLabelLayout label = (EdgeLabelLayout) GraphBase.wrap(new SizedLabel(), EdgeLabelLayout.class);

    SliderEdgeLabelModel slider = (SliderEdgeLabelModel) GraphBase.wrap(new SliderLabelModel(SliderLabelModel.SIDE_SLIDER), SliderEdgeLabelModel.class);
    // Candidates are computed from the label, the edge path and both end node layouts; the segment
    // runs between the node centres (15, 15) and (215, 15).
    YList candidates = slider.getLabelCandidates(label, path, graph.getNodeLayout(s), graph.getNodeLayout(t));
    // a 200 long segment from centre to centre, 40 wide labels: 5 places, each left and right
    assertEquals(10, candidates.size());
    OrientedRectangle first = (OrientedRectangle) GraphBase.wrap(candidates.get(0), OrientedRectangle.class);
    // centre 20 along, above the edge (y 15) by the minimum distance 1 and half the height
    assertEquals(15, first.getAnchorX(), 1e-9);
    assertEquals(14, first.getAnchorY(), 1e-9);
    // createModelParameter turns a placed box back into the model's parameter. getLabelPlacement
    // with the same 40 by 10 size must rebuild the same anchor, so the two calls form a round
    // trip.
    Object parameter = slider.createModelParameter(first, path, graph.getNodeLayout(s), graph.getNodeLayout(t));
    OrientedRectangle again = slider.getLabelPlacement((YDimension) GraphBase.wrap(new Size(40, 10), YDimension.class), path,
        graph.getNodeLayout(s), graph.getNodeLayout(t), parameter);
    assertEquals(first.getAnchorX(), again.getAnchorX(), 1e-9);
    assertEquals(first.getAnchorY(), again.getAnchorY(), 1e-9);

    PlacedNodeLabel nodeLabel = new PlacedNodeLabel();
    // A 20 by 8 box at the origin with up vector (0, -1), which is upright, with up pointing
    // toward smaller y.
    nodeLabel.setOrientedBox(new LabelGeometry(new Point2(0, 0), 20, 8, 0, -1));
    // The label model is not set here; it is read from the wrapped label, so it is whatever model
    // PlacedNodeLabel carries.
    NodeLabelModel nodeModel = ((NodeLabelLayout) GraphBase.wrap(nodeLabel, NodeLabelLayout.class)).getLabelModel();
    YList places = nodeModel.getLabelCandidates((NodeLabelLayout) GraphBase.wrap(nodeLabel, NodeLabelLayout.class), graph.getNodeLayout(s));
    // Nine discrete places, indexed by DiscreteNodeLabels constants such as NORTH.
    assertEquals(9, places.size());
    // north: centred over the 30 by 30 node, the inset 4 above it
    LabelGeometry north = (LabelGeometry) places.get(DiscreteNodeLabels.NORTH);
    // With up (0, -1) the anchor is the box's lower left corner. x 5 = (30 - 20) / 2 centres the
    // box, and y -4 puts its bottom edge 4 above the node's top at 0.
    assertEquals(new Point2(5, -4), north.getAnchor());
  }

  @Test
  void rotatedSliderTurnsTheLabelAlongItsSegment() {
    Graph2 g = new Graph2();
    Node2 s = g.createNode();
    Node2 t = g.createNode();
    g.setLocation(t, 100, 100);
    Edge2 e = g.createEdge(s, t);
    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    RotatedSliderEdgeLabelModel rotated = (RotatedSliderEdgeLabelModel) GraphBase.wrap(
        new RotatedSliderLabelModel(SliderLabelModel.CENTER_SLIDER), RotatedSliderEdgeLabelModel.class);
    YList candidates = rotated.getLabelCandidates((EdgeLabelLayout) GraphBase.wrap(new SizedLabel(), EdgeLabelLayout.class),
        graph.getEdgeLayout(e), graph.getNodeLayout(s), graph.getNodeLayout(t));
    LabelGeometry box = (LabelGeometry) candidates.get(0);
    // the edge runs down to the right at 45 degrees: the label's up side points up to the right
    assertEquals(Math.sqrt(0.5), box.getDirX(), 1e-9);
    assertEquals(-Math.sqrt(0.5), box.getDirY(), 1e-9);
    // With auto rotation off, the box stays upright: up is (0, -1) whatever the segment's slope.
    rotated.setAutoRotationEnabled(false);
    box = (LabelGeometry) rotated.getLabelCandidates((EdgeLabelLayout) GraphBase.wrap(new SizedLabel(), EdgeLabelLayout.class),
        graph.getEdgeLayout(e), graph.getNodeLayout(s), graph.getNodeLayout(t)).get(0);
    assertEquals(0, box.getDirX(), 1e-9);
    assertEquals(-1, box.getDirY(), 1e-9);
  }
}
