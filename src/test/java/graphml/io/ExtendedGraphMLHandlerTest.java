/*
 * Round-trip tests of ExtendedGraphMLHandler. Each test builds a Graph2D with realizers, labels,
 * bends, arrows, ports or group nesting and writes it to a byte stream. It then reads that stream
 * into a fresh Graph2D that has a GroupManager attached, and compares the read-back nodes and
 * edges with what was built. The assertions index nodes and edges by their creation order in the
 * source graph.
 */
package graphml.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.layout.Arrow;
import app.diagram.layout.EdgeLabel;
import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.GenericEdgeRealizer;
import app.diagram.layout.GenericNodeRealizer;
import app.diagram.layout.Graph2D;
import app.diagram.layout.LineType;
import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.PolyLineEdgeRealizer;
import app.diagram.layout.Port2;
import app.diagram.layout.ShapeNodeRealizer;
import app.graph.hierarchy.GroupManager;
import app.graph.hierarchy.GroupNode;
import app.layout.routing.LayoutContext;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class ExtendedGraphMLHandlerTest {

  /**
   * Builds a shape realizer of the given type at (x, 20), 40 wide and 30 high, with the given fill
   * and label text.
   */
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
    // The group is created first, so after reading it is nodes[0] and a, b, c follow as nodes[1]
    // to nodes[3].
    Node2 group = groups.createGroupNode(graph);
    ShapeNodeRealizer ellipse = shape(ShapeNodeRealizer.ELLIPSE, 10, Color.RED, "one");
    ellipse.getLabel().setModelPosition(NodeLabel.SOUTH);
    ellipse.getLabel().setFont(new Font("Serif", Font.BOLD, 17));
    Node2 a = graph.createNode(ellipse);
    // The translucent fill, alpha 100, must come back with its alpha.
    ShapeNodeRealizer dashed = shape(ShapeNodeRealizer.DIAMOND, 100, new Color(0, 128, 255, 100), "two");
    dashed.setLineType(LineType.DASHED_2);
    Node2 b = graph.createNode(dashed);
    // A null fill must come back null, not as a default colour.
    Node2 c = graph.createNode(shape(ShapeNodeRealizer.TRIANGLE, 400, null, "three"));
    // Only a and b go into the group, so c reads back with no parent.
    groups.setParentNode(new EdgeList(new Node2[] {a, b}), group);
    PolyLineEdgeRealizer edge = new PolyLineEdgeRealizer();
    edge.appendBend(30, 150);
    edge.appendBend(410, 150);
    edge.setSourceArrow(Arrow.DIAMOND);
    edge.setTargetArrow(Arrow.DELTA);
    edge.setLineType(LineType.DOTTED_1);
    edge.setLabelText("edge");
    edge.getLabel().setModelPosition(EdgeLabel.TARGET);
    // The source port is offset 15 down from the source node's centre, checked after reading
    // through getOffsetY.
    edge.setSourcePort(new Port2(0, 15));
    graph.createEdge(a, c, edge);

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);
    Graph2D read = new Graph2D();
    // The GroupManager is attached before reading so the read hierarchy can be queried through it.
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

  /**
   * Creates a GroupManager for the read graph only for its effect on that graph; the reference is
   * not kept.
   */
  private static Graph2D writeAndRead(Graph2D graph) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);
    Graph2D read = new Graph2D();
    new GroupManager(read);
    new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), read);
    return read;
  }

  @Test
  void groupAndGenericRealizersAreReadBackWithTheirStateAndConfiguration() throws Exception {
    // Registers the round configuration with the shared factory so the generic realizer below and
    // the read-back one can find it.
    GenericNodeRealizer.getFactory().register("round", GenericNodeRealizer.getFactory().newConfigMap());
    Graph2D graph = new Graph2D();
    GroupManager groups = new GroupManager(graph);
    GroupNode groupRealizer = new GroupNode();
    groupRealizer.setFrame(0, 0, 300, 200);
    groupRealizer.setLabelText("group");
    groupRealizer.setClosed(true);
    Node2 group = graph.createNode(groupRealizer);
    // The node is created with a GroupNode realizer and then made a group in the manager, with a
    // and b set as its children below.
    groups.convertToGroupNode(group);
    GenericNodeRealizer generic = new GenericNodeRealizer("round");
    generic.setFrame(150, 50, 60, 40);
    generic.setFillColor(Color.ORANGE);
    generic.setLabelText("generic");
    Node2 a = graph.createNode(50, 50, "a");
    Node2 b = graph.createNode(generic);
    groups.setParentNode(new EdgeList(new Node2[] {a, b}), group);
    GenericEdgeRealizer edge = new GenericEdgeRealizer();
    edge.appendBend(100, 150);
    edge.setTargetArrow(Arrow.STANDARD);
    edge.setLabelText("back");
    graph.createEdge(b, a, edge);

    Graph2D read = writeAndRead(graph);

    Node2[] nodes = read.nodeArray();
    // Node order is the creation order: the group, then a, then the generic node b at nodes[2].
    GroupNode readGroup = assertInstanceOf(GroupNode.class, read.getRealizer(nodes[0]));
    assertTrue(readGroup.isClosed());
    assertEquals("group", readGroup.getLabelText());
    assertEquals(300, readGroup.getWidth());
    GenericNodeRealizer readGeneric = assertInstanceOf(GenericNodeRealizer.class, read.getRealizer(nodes[2]));
    assertEquals("round", readGeneric.getConfiguration());
    assertEquals(Color.ORANGE, readGeneric.getFillColor());
    assertEquals("generic", readGeneric.getLabelText());
    assertEquals(40, readGeneric.getHeight());
    GenericEdgeRealizer readEdge = assertInstanceOf(GenericEdgeRealizer.class, read.getRealizer(read.firstEdge()));
    assertEquals(1, readEdge.bendCount());
    assertEquals(150, readEdge.getBend(0).getY());
    assertEquals(Arrow.STANDARD, readEdge.getTargetArrow());
    assertEquals("back", readEdge.getLabelText());
  }

  @Test
  void edgeLabelWithoutTextColourIsReadBack() throws Exception {
    Graph2D graph = new Graph2D();
    Edge2 e = graph.createEdge(graph.createNode(0, 0, "a"), graph.createNode(100, 0, "b"));
    graph.getRealizer(e).setLabelText("edge");
    // A label with no text colour must still be written and read, with its text kept.
    graph.getRealizer(e).getLabel().setTextColor(null);

    Graph2D read = writeAndRead(graph);

    assertEquals("edge", read.getRealizer(read.firstEdge()).getLabelText());
  }

  @Test
  void laidOutTreeIsReadBackWithItsLabelsAndRoutedEdges() throws Exception {
    Graph2D tree = new Graph2D();
    Node2 root = tree.createNode(0, 0, "root");
    tree.createEdge(root, tree.createNode(0, 0, "a"));
    tree.createEdge(root, tree.createNode(0, 0, "b"));
    // The layout gives the root's edges bends, which the loop below requires before comparing
    // paths.
    new LayoutContext().doLayout(tree);

    Graph2D read = writeAndRead(tree);

    // Index 2 is b, the third node created after root and a.
    assertEquals("b", read.getRealizer(read.nodeArray()[2]).getLabelText());
    for (int i = 0; i < 2; i++) {
      EdgeRealizer laidOut = tree.getRealizer(tree.edgeArray()[i]);
      EdgeRealizer back = read.getRealizer(read.edgeArray()[i]);
      assertTrue(laidOut.bendCount() > 0);
      // The read edge must have the same path points as the laid-out one, bends included.
      assertEquals(laidOut.getPathPoints(), back.getPathPoints());
    }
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
    // Closing the group turns it into a folder. Its inner graph holds a, b and the edge a→b, while
    // the outer graph keeps only the folder and c.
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
    // The edge a→c crosses the folder boundary, so in the outer graph it starts at the folder.
    Edge2 interEdge = read.firstEdge();
    assertEquals(readFolder, interEdge.getSource());
    // The real source is looked up in the folder's inner graph, and its label shows it is a.
    Node2 realSource = readGroups.getRealSource(interEdge);
    assertEquals("a", inner.getRealizer(realSource).getLabelText());
  }
}
