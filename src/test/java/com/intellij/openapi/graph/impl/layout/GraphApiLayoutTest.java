package com.intellij.openapi.graph.impl.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.routing.ClassicTreeLayouter;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.OrientationLayouter;
import com.intellij.openapi.graph.layout.PartitionLayouter;
import com.intellij.openapi.graph.layout.SequentialLayouter;
import com.intellij.openapi.graph.layout.SubgraphLayouter;
import com.intellij.openapi.graph.layout.organic.OrganicLayouter;
import layout.CompositeLayouter2;
import layout.Graph2;
import layout.HidingLayouter;
import layout.OrientationStage;
import layout.PolylineRouter;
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
    Node2 lone = g.createNode();
    g.createEdge(root, a);
    g.createEdge(root, b);
    g.setLocation(lone, 500, 500);
    EdgeMap marked = g.createNodeMap();
    for (Node2 n : new Node2[] {root, a, b}) {
      marked.setBool(n, true);
    }
    g.addData("marked", marked);

    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    OrientationLayouter orientation = (OrientationLayouter) GraphBase.wrap(new OrientationStage(), OrientationLayouter.class);
    orientation.setOrientation(OrientationStage.LEFT_TO_RIGHT);
    orientation.setCoreLayouter((Layouter) GraphBase.wrap(new ClassicTreeLayouter(), Layouter.class));
    SubgraphLayouter subgraph = (SubgraphLayouter) GraphBase.wrap(new HidingLayouter(), SubgraphLayouter.class);
    subgraph.setSubgraphNodesDpKey("marked");
    subgraph.setCoreLayouter(orientation);
    SequentialLayouter sequence = (SequentialLayouter) GraphBase.wrap(new CompositeLayouter2(), SequentialLayouter.class);
    sequence.appendLayouter(subgraph);

    sequence.doLayout(graph);

    NodeLayout r = graph.getNodeLayout(root);
    NodeLayout la = graph.getNodeLayout(a);
    NodeLayout lb = graph.getNodeLayout(b);
    // left to right: the children stand right of the root, one above the other
    assertTrue(la.getX() > r.getX() + r.getWidth());
    assertEquals(la.getX(), lb.getX(), 1e-9);
    assertTrue(Math.abs(la.getY() - lb.getY()) >= la.getHeight());
    // the node outside the subgraph stays
    assertEquals(500, graph.getNodeLayout(lone).getX(), 1e-9);
  }

  @Test
  void settingsThroughTheApiReachTheLibraryObjects() {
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
    PartitionLayouter.EdgeBetweennessPartitionFinder betweenness =
        assertInstanceOf(PartitionLayouter.EdgeBetweennessPartitionFinder.class, apiFinder);
    betweenness.setMinimumPartitionCount(2);
    partition.setPartitionFinder(apiFinder);
    ChannelInterPartRouter router = new ChannelInterPartRouter();
    partition.setInterEdgeRouter((PartitionLayouter.InterEdgeRouter) GraphBase.wrap(router, PartitionLayouter.InterEdgeRouter.class));
    ((PartitionLayouter.ChannelInterEdgeRouter) partition.getInterEdgeRouter()).setMargin(7);
    assertSame(finder, stage.getPartitionFinder());
    assertEquals(2, finder.getMinimumPartitionCount());
    assertEquals(7, router.getMargin());

    // an API object of a foreign kind does not unwrap to the library type
    PartitionLayouter.PartitionFinder foreign = (g, ids) -> { };
    assertThrows(ClassCastException.class, () -> partition.setPartitionFinder(foreign));
    assertThrows(IllegalArgumentException.class, () -> GraphBase.wrap(new PolylineRouter(), OrganicLayouter.class));
  }

  @Test
  void partitionLayoutThroughTheApiPutsThePartsSideBySide() {
    Graph2 g = new Graph2();
    Node2[] n = new Node2[6];
    for (int i = 0; i < 6; i++) {
      n[i] = g.createNode();
    }
    int[][] edges = {{0, 1}, {1, 2}, {2, 0}, {3, 4}, {4, 5}, {5, 3}, {2, 3}};
    for (int[] e : edges) {
      g.createEdge(n[e[0]], n[e[1]]);
    }
    PartitionStage stage = new PartitionStage();
    stage.setLayouter(new SpringLayouter());
    ((BetweennessPartitioner) stage.getPartitionFinder()).setMinimumPartitionCount(2);
    LayoutGraph graph = (LayoutGraph) GraphBase.wrap(g, LayoutGraph.class);
    ((PartitionLayouter) GraphBase.wrap(stage, PartitionLayouter.class)).doLayout(graph);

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
    assertNotEquals(graph.getNodeLayout(n[0]).getY(), graph.getNodeLayout(n[1]).getY());
  }
}
