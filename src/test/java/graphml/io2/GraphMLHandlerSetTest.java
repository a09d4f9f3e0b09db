/*
 * Round-trips graphs through GraphMLHandlerSet and checks what comes back. One test writes a
 * layout graph with node boxes, edge bends, port offsets and group nesting, then reads it again.
 * Another writes a diagram graph and reads its edge path back into edge realizers. A hand-written
 * document with a folder node and a group node checks nesting and the group flag, and the last
 * test expects malformed XML and an unknown node element to be refused. The tests share helpers:
 * groupedGraph, read (which parses a UTF-8 string into a grouped graph), and node and box (which
 * pick a node by index and give its bounds).
 */
package graphml.io2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.Graph2D;
import app.diagram.layout.Port2;
import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import layout.Graph2;
import layout.grouping.FamilyGrouping;
import layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

class GraphMLHandlerSetTest {
    /** A graph with the three group maps. */
    static Graph2 groupedGraph() {
        // The tests read IDs, parents and the group flag of read-back nodes from these three maps,
        // so every graph built by read has them registered before parsing.
        Graph2 g = new Graph2();
        g.addData(LayoutKeys.GROUP_DATA, g.createNodeMap());
        g.addData(LayoutKeys.GROUP_PARENT, g.createNodeMap());
        g.addData(LayoutKeys.GROUP_FLAG, g.createNodeMap());
        return g;
    }

    static Graph2 read(String xml) throws Exception {
        Graph2 g = groupedGraph();
        // The string is encoded as UTF-8, which matches the UTF-8 decoding of the written bytes in
        // the round-trip test.
        new GraphMLHandlerSet().read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), g);
        return g;
    }

    static Node2 node(Graph2 g, int index) {
        // Indexing by position assumes the reader creates nodes in document order; every index
        // used in the tests depends on that.
        return g.nodeArray()[index];
    }

    static double[] box(Graph2 g, Node2 n) {
        // The order x, y, width, height is the order every expected array in the tests uses.
        return new double[] {g.getX(n), g.getY(n), g.getWidth(n), g.getHeight(n)};
    }

    @Test
    void layoutGraphIsWrittenAndReadBackWithGeometryBendsAndNesting() throws Exception {
        Graph2 g = groupedGraph();
        Node2 group = g.createNode();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 outside = g.createNode();
        // The parent map holds the ID string of the enclosing node, not the node itself, so the
        // parent link only works if it matches an entry in the ID map.
        EdgeMap ids = (EdgeMap) g.get(LayoutKeys.GROUP_DATA);
        EdgeMap parents = (EdgeMap) g.get(LayoutKeys.GROUP_PARENT);
        ids.set(group, "group");
        ids.set(a, "a");
        ids.set(b, "b");
        ids.set(outside, "outside");
        parents.set(a, "group");
        parents.set(b, "group");
        ((EdgeMap) g.get(LayoutKeys.GROUP_FLAG)).set(group, Boolean.TRUE);
        g.setLocation(group, 0, 0);
        g.setSize(group, 200, 100);
        g.setLocation(a, 10, 20);
        g.setSize(a, 40, 30);
        // b gets a location but no size; the read-back assertion expects it as 30 by 30.
        g.setLocation(b, 100, 25.5);
        g.setLocation(outside, 300, 300);
        g.setSize(outside, 20, 25);
        Edge2 e = g.createEdge(a, outside);
        g.setBends(e, Arrays.asList(new Point2(30, 150), new Point2(310, 150)));
        // Measured from the node centre, (0, 15) lies on the bottom side of the 30-high node a,
        // and (-10, 0) lies on the left side of the 20-wide node outside.
        g.setSourcePort(e, new Point2(0, 15));
        g.setTargetPort(e, new Point2(-10, 0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphMLHandlerSet().write(g, out);
        // The output is decoded as UTF-8 and parsed into a fresh grouped graph, so nothing from
        // the first graph is shared except what went through the XML.
        Graph2 back = read(out.toString("UTF-8"));

        assertEquals(4, back.nodeCount());
        assertArrayEquals(new double[] {0, 0, 200, 100}, box(back, node(back, 0)));
        assertArrayEquals(new double[] {10, 20, 40, 30}, box(back, node(back, 1)));
        assertArrayEquals(new double[] {100, 25.5, 30, 30}, box(back, node(back, 2)));
        assertArrayEquals(new double[] {300, 300, 20, 25}, box(back, node(back, 3)));
        Edge2 f = back.firstEdge();
        assertEquals(node(back, 1), f.getSource());
        assertEquals(node(back, 3), f.getTarget());
        assertEquals(Arrays.asList(new Point2(30, 150), new Point2(310, 150)),
            Arrays.asList(back.bendsOf(f).toArray()));
        assertEquals(new Point2(0, 15), back.startPortOf(f));
        assertEquals(new Point2(-10, 0), back.endPortOf(f));
        // The grouping is built from the read graph alone, so the parents it reports come only
        // from the maps the reader filled.
        FamilyGrouping grouping = new FamilyGrouping(back);
        assertEquals(node(back, 0), grouping.getParent(node(back, 1)));
        assertEquals(node(back, 0), grouping.getParent(node(back, 2)));
        assertNull(grouping.getParent(node(back, 3)));
        assertTrue(back.get(LayoutKeys.GROUP_FLAG).getBool(node(back, 0)));
        // Only the node flagged before writing reads back as a group; the flag is false for every
        // other node.
        assertFalse(back.get(LayoutKeys.GROUP_FLAG).getBool(node(back, 3)));
    }

    @Test
    void diagramEdgePathIsWrittenFromAndReadIntoItsRealizer() throws Exception {
        Graph2D g = new Graph2D();
        // Nodes are made with a location and a label, and the edge's path lives in its realizer
        // rather than in graph-level bend lists.
        EdgeRealizer r = g.getRealizer(g.createEdge(g.createNode(0, 0, "a"), g.createNode(200, 0, "b")));
        r.appendBend(50, 80);
        r.appendBend(150, 80);
        r.setSourcePort(new Port2(0, 10));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GraphMLHandlerSet().write(g, out);
        Graph2D back = new Graph2D();
        // This reads into a plain Graph2D with no group maps registered, and the bytes go straight
        // in without a string step.
        new GraphMLHandlerSet().read(new ByteArrayInputStream(out.toByteArray()), back);

        EdgeRealizer read = back.getRealizer(back.firstEdge());
        assertEquals(2, read.bendCount());
        // Bend index 1 is the second bend appended, (150, 80).
        assertEquals(150, read.getBend(1).getX());
        assertEquals(80, read.getBend(1).getY());
        assertEquals(10, read.getSourcePort().getOffsetY());
    }

    /**
     * Nodes appear in the order f, a, b, g, so they get indexes 0 to 3. The folder f nests a and b
     * in its own graph. b's geometry has no width or height, and g carries the group folder type
     * but no data.
     */
    static final String FOLDER_FILE = "<graphml xmlns='http://graphml.graphdrawing.org/xmlns'"
        + " xmlns:y='http://www.yworks.com/xml/graphml'>"
        + "<key id='ng' for='node' yfiles.type='nodegraphics'/>"
        + "<graph id='G' edgedefault='directed'>"
        + "<node id='f' yfiles.foldertype='folder'>"
        + "<data key='ng'><y:DefaultNode><y:Geometry x='5' y='6' width='70' height='80'/></y:DefaultNode></data>"
        + "<graph id='f:'><node id='a'/><node id='b'><data key='ng'>"
        + "<y:DefaultNode><y:Geometry x='1' y='2'/></y:DefaultNode></data></node></graph></node>"
        + "<node id='g' yfiles.foldertype='group'/>"
        + "<edge source='a' target='b'/></graph></graphml>";

    @Test
    void folderNodeHoldsItsChildrenAndOnlyAGroupTypeSetsTheGroupFlag() throws Exception {
        Graph2 g = read(FOLDER_FILE);
        Node2 folder = node(g, 0);
        AttributeMap flags = g.get(LayoutKeys.GROUP_FLAG);
        FamilyGrouping grouping = new FamilyGrouping(g);
        assertArrayEquals(new double[] {5, 6, 70, 80}, box(g, folder));
        // Both nodes of the nested graph become children of the folder, even though only the group
        // folder type sets the flag.
        assertEquals(2, grouping.getChildren(folder).size());
        assertEquals(folder, grouping.getParent(node(g, 1)));
        assertEquals(folder, grouping.getParent(node(g, 2)));
        // With width and height missing from the geometry, b is expected at 30 by 30.
        assertArrayEquals(new double[] {1, 2, 30, 30}, box(g, node(g, 2)));
        assertFalse(flags.getBool(folder));
        assertTrue(flags.getBool(node(g, 3)));
        assertNull(grouping.getParent(node(g, 3)));
        // The single edge joins two nested nodes but is declared in the outer graph; it is still
        // read.
        assertEquals(1, g.edgeCount());
    }

    @Test
    void malformedXmlAndUnknownNodeTypeAreRefused() {
        // Node a is never closed, so the document is not well formed.
        assertThrows(XmlParseException.class, () -> read("<graphml><graph><node id='a'></graph></graphml>"));
        XmlParseException unknown = assertThrows(XmlParseException.class,
            () -> read(FOLDER_FILE.replace("DefaultNode", "ShapeNode")));
        assertTrue(unknown.getMessage().contains("ShapeNode"), unknown.getMessage());
    }
}
