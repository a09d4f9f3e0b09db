/*
 * Tests parts of the GraphML reading and writing. One part is parsing the rotated edge label model
 * and parameter elements through RotatedEdgeLabelModelHandler. Another is the round trip of named
 * data maps, including failure on a bad number. The last is how a configuration name the reader
 * does not know is read. The parse helper wraps a fragment into one namespaced element and hands
 * it to a ParseContext that has only the rotated label handler.
 */
package graphml.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.ConfigurationManager;
import app.diagram.ExtendedGraph;
import app.diagram.layout.Graph2D;
import app.layout.RotatedEdgeLabelModel;
import app.layout.RotatedEdgeLabelParameter;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graphml.io2.ParseContext;
import graphml.io2.XmlParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class DiagramGraphMLPartsTest {

  private static Object parse(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    // The fragment is the element name plus attributes, and it becomes a self-closing element with
    // the y prefix bound on the same element. For example, RotatedDiscreteEdgeLabelModel
    // candidateMask="5" becomes a y:RotatedDiscreteEdgeLabelModel element with that attribute.
    Element element = factory.newDocumentBuilder()
        .parse(new ByteArrayInputStream(("<y:" + xml + " xmlns:y=\"http://www.yworks.com/xml/graphml\"/>").getBytes("UTF-8")))
        .getDocumentElement();
    // The context reads into an empty ExtendedGraph, and parseWith returns whatever object the
    // handler built for the element.
    ParseContext context = new ParseContext(new ExtendedGraph(),
        Collections.singletonList(new RotatedEdgeLabelModelHandler()));
    return context.parseWith(context, element, Object.class);
  }

  @Test
  void rotatedLabelModelAndParameterKeywordsAreRead() throws Exception {
    RotatedEdgeLabelModel model = (RotatedEdgeLabelModel) parse("RotatedDiscreteEdgeLabelModel"
        + " candidateMask=\"5\" autoRotationEnabled=\"TRUE\" autoFlippingEnabled=\"1\" angle=\"0.5\""
        + " distance=\"x\" positionRelativeToSegment=\"true\"");
    // These values show how attributes are read. TRUE is accepted for a boolean, but 1 gives
    // false, and the distance x does not parse and leaves the distance at 2.
    assertEquals(5, model.getCandidateMask());
    assertTrue(model.isAutoRotationEnabled());
    assertFalse(model.isAutoFlippingEnabled());
    assertEquals(0.5, model.getAngle());
    assertEquals(2, model.getDistance());
    assertTrue(model.isPositionRelativeToSegment());
    // The keyword all gives 63, the sum 1+2+4+8+16+32 of the six head and tail positions in the
    // table below; the center positions 64, 128 and 256 are not included.
    assertEquals(63, ((RotatedEdgeLabelModel) parse("RotatedDiscreteEdgeLabelModel candidateMask=\"all\"")).getCandidateMask());

    // Keywords match regardless of case and numbers are taken as they are. A number with a leading
    // space and an unknown word both give 128, the same as a missing position.
    String[] positions = {"shead", "HEAD", "tHead", "stail", "tail", "ttail", "scenter", "center", "tcenter", "17", " 4", "north"};
    int[] bits = {1, 2, 4, 8, 16, 32, 64, 128, 256, 17, 128, 128};
    for (int i = 0; i < positions.length; i++) {
      RotatedEdgeLabelParameter p = (RotatedEdgeLabelParameter) parse(
          "RotatedDiscreteEdgeLabelModelParameter position=\"" + positions[i] + "\"");
      assertEquals(bits[i], p.getPosition(), positions[i]);
    }
    assertEquals(128, ((RotatedEdgeLabelParameter) parse("RotatedDiscreteEdgeLabelModelParameter")).getPosition());
    // The model's mask 5 is 1 | 4, so position 4 is a candidate and position 2 is not.
    assertTrue(model.isCandidate(new RotatedEdgeLabelParameter(4)));
    assertFalse(model.isCandidate(new RotatedEdgeLabelParameter(2)));
  }

  @Test
  void namedDataMapsAreWrittenWithTheirTypesAndReadBackAndBadNumbersAreRefused() throws Exception {
    Graph2D graph = new Graph2D();
    Node2 a = graph.createNode();
    Node2 b = graph.createNode();
    Edge2 e = graph.createEdge(a, b);
    // The same map holds values for both a node and the edge.
    EdgeMap names = graph.createNodeMap();
    graph.addData("name", names);
    names.set(a, "a & <b>");
    names.set(e, "link");
    EdgeMap weights = graph.createNodeMap();
    graph.addData("weight", weights);
    weights.setDouble(b, 2.5);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);

    Graph2D read = new Graph2D();
    new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), read);
    Node2[] nodes = read.nodeArray();
    // The ampersand and angle brackets come back unchanged after escaping, and node b, which was
    // never named, reads as null.
    assertEquals("a & <b>", read.getData("name").get(nodes[0]));
    assertNull(read.getData("name").get(nodes[1]));
    assertEquals("link", read.getData("name").get(read.firstEdge()));
    // The weight comes back as the double 2.5.
    assertEquals(2.5, read.getData("weight").get(nodes[1]));

    // Replaces the written weight value with text that is not a number, so reading must fail with
    // XmlParseException.
    byte[] bad = out.toString("UTF-8").replace(">2.5<", ">two<").getBytes("UTF-8");
    assertThrows(XmlParseException.class,
        () -> new ExtendedGraphMLHandler().read(new ByteArrayInputStream(bad), new Graph2D()));
  }

  @Test
  void unknownConfigurationIsReadAsAnAliasOfTheDefaultWithAWarning() throws Exception {
    ExtendedGraph graph = new ExtendedGraph();
    // A configuration name the reader does not know; the writer keeps the name and writes the node
    // as a ShapeNode.
    graph.setConfiguration("x24-unknown");
    graph.createNode();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    new ExtendedGraphMLHandler().write(graph, out);
    String xml = out.toString("UTF-8");
    assertTrue(xml.contains("configuration=\"x24-unknown\""), xml);
    assertTrue(xml.contains("<y:ShapeNode>"), xml);

    final List warnings = new ArrayList();
    // Records the message of every log record sent to the app logger while the handler is
    // attached.
    Handler handler = new Handler() {
      public void publish(LogRecord record) {
        warnings.add(record.getMessage());
      }

      public void flush() {
      }

      public void close() {
      }
    };
    Logger.getLogger("app").addHandler(handler);
    ExtendedGraph read = new ExtendedGraph();
    try {
      new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), read);
      // The file is read twice but only one warning is expected, because after the first read the
      // unknown name maps to the default configuration.
      new ExtendedGraphMLHandler().read(new ByteArrayInputStream(out.toByteArray()), new ExtendedGraph());
    } finally {
      // Detaching in finally keeps the handler from collecting messages after this test.
      Logger.getLogger("app").removeHandler(handler);
    }
    ConfigurationManager manager = ExtendedGraph.getConfigurationManager();
    assertSame(manager.getDefaultConfiguration(), manager.getConfiguration("x24-unknown"));
    assertEquals("x24-unknown", read.getConfiguration());
    assertEquals(1, warnings.size());
    assertTrue(((String) warnings.get(0)).contains("x24-unknown"));
  }
}
