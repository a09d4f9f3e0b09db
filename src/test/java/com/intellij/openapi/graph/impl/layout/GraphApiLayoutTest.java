package com.intellij.openapi.graph.impl.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.routing.ClassicTreeLayouter;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.layout.LayoutGraph;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.layout.NodeLayout;
import com.intellij.openapi.graph.layout.OrientationLayouter;
import com.intellij.openapi.graph.layout.SequentialLayouter;
import com.intellij.openapi.graph.layout.SubgraphLayouter;
import layout.CompositeLayouter2;
import layout.Graph2;
import layout.HidingLayouter;
import layout.OrientationStage;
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
}
