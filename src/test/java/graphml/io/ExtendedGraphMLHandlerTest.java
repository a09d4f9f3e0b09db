package graphml.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.layout.Arrow;
import app.diagram.layout.EdgeLabel;
import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.Graph2D;
import app.diagram.layout.LineType;
import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.PolyLineEdgeRealizer;
import app.diagram.layout.Port2;
import app.diagram.layout.ShapeNodeRealizer;
import app.graph.hierarchy.GroupManager;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class ExtendedGraphMLHandlerTest {

  private static ShapeNodeRealizer shape(byte type, double x, Color fill, String label) {
    ShapeNodeRealizer r = new ShapeNodeRealizer(type);
    r.setFrame(x, 20, 40, 30);
    r.setFillColor(fill);
    r.setLabelText(label);
    return r;
  }

  @Test
  void diagramIsWrittenAndReadBackWithRealizersLabelsAndNesting() throws Exception {
    Graph2D graph = new Graph2D();
    GroupManager groups = new GroupManager(graph);
    Node2 group = groups.createGroupNode(graph);
    ShapeNodeRealizer ellipse = shape(ShapeNodeRealizer.ELLIPSE, 10, Color.RED, "one");
    ellipse.getLabel().setModelPosition(NodeLabel.SOUTH);
    ellipse.getLabel().setFont(new Font("Serif", Font.BOLD, 17));
    Node2 a = graph.createNode(ellipse);
    ShapeNodeRealizer dashed = shape(ShapeNodeRealizer.DIAMOND, 100, new Color(0, 128, 255, 100), "two");
    dashed.setLineType(LineType.DASHED_2);
    Node2 b = graph.createNode(dashed);
    Node2 c = graph.createNode(shape(ShapeNodeRealizer.TRIANGLE, 400, null, "three"));
    groups.setParentNode(new EdgeList(new Node2[] {a, b}), group);
    PolyLineEdgeRealizer edge = new PolyLineEdgeRealizer();
    edge.appendBend(30, 150);
    edge.appendBend(410, 150);
    edge.setSourceArrow(Arrow.DIAMOND);
    edge.setTargetArrow(Arrow.DELTA);
    edge.setLineType(LineType.DOTTED_1);
    edge.setLabelText("edge");
    edge.getLabel().setModelPosition(EdgeLabel.TARGET);
    edge.setSourcePort(new Port2(0, 15));
    graph.createEdge(a, c, edge);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);
    Graph2D read = new Graph2D();
    GroupManager readGroups = new GroupManager(read);
    new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), read);

    Node2[] nodes = read.nodeArray();
    assertEquals(4, nodes.length);
    assertTrue(readGroups.isGroupNode(nodes[0]));
    assertEquals(nodes[0], readGroups.getParentNode(nodes[1]));
    assertEquals(nodes[0], readGroups.getParentNode(nodes[2]));
    assertNull(readGroups.getParentNode(nodes[3]));
    ShapeNodeRealizer one = (ShapeNodeRealizer) read.getRealizer(nodes[1]);
    assertEquals(ShapeNodeRealizer.ELLIPSE, one.getShapeType());
    assertEquals(Color.RED, one.getFillColor());
    assertEquals("one", one.getLabelText());
    assertEquals(NodeLabel.SOUTH, one.getLabel().getModelPosition());
    assertEquals(new Font("Serif", Font.BOLD, 17), one.getLabel().getFont());
    NodeRealizer two = read.getRealizer(nodes[2]);
    assertEquals(new Color(0, 128, 255, 100), two.getFillColor());
    assertEquals(LineType.DASHED_2, two.getLineType());
    assertEquals(100, two.getX());
    NodeRealizer three = read.getRealizer(nodes[3]);
    assertEquals(ShapeNodeRealizer.TRIANGLE, ((ShapeNodeRealizer) three).getShapeType());
    assertNull(three.getFillColor());
    Edge2 e = read.edgeArray()[0];
    assertEquals(nodes[1], e.getSource());
    EdgeRealizer er = read.getRealizer(e);
    assertEquals(2, er.bendCount());
    assertEquals(410, er.getBend(1).getX());
    assertEquals(Arrow.DIAMOND, er.getSourceArrow());
    assertEquals(Arrow.DELTA, er.getTargetArrow());
    assertEquals(LineType.DOTTED_1, er.getLineType());
    assertEquals("edge", er.getLabelText());
    assertEquals(EdgeLabel.TARGET, er.getLabel().getModelPosition());
    assertEquals(15, er.getSourcePort().getOffsetY());
  }

  @Test
  void folderIsReadBackClosedWithItsInnerGraphAndTheRealEndOfItsInterEdge() throws Exception {
    Graph2D graph = new Graph2D();
    GroupManager groups = new GroupManager(graph);
    Node2 folder = groups.createGroupNode(graph);
    Node2 a = graph.createNode(10, 10, "a");
    Node2 b = graph.createNode(50, 10, "b");
    Node2 c = graph.createNode(200, 10, "c");
    groups.setParentNode(new EdgeList(new Node2[] {a, b}), folder);
    graph.createEdge(a, b);
    graph.createEdge(a, c);
    groups.closeGroup(folder);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);
    Graph2D read = new Graph2D();
    GroupManager readGroups = new GroupManager(read);
    new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), read);

    Node2 readFolder = read.firstNode();
    assertTrue(readGroups.isFolderNode(readFolder));
    Graph2D inner = (Graph2D) readGroups.getInnerGraph(readFolder);
    assertEquals(2, inner.nodeCount());
    assertEquals(1, inner.edgeCount());
    assertEquals(2, read.nodeCount());
    Edge2 interEdge = read.firstEdge();
    assertEquals(readFolder, interEdge.getSource());
    Node2 realSource = readGroups.getRealSource(interEdge);
    assertEquals("a", inner.getRealizer(realSource).getLabelText());
  }
}
