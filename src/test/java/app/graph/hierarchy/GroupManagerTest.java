/*
 * Exercises GroupManager on a Graph2D. It groups nodes, folds a group into a folder whose members
 * move to an inner graph, and unfolds it again. It also removes nodes inside nested groups and
 * folders, and turns a folder back into a plain node. Throughout, edges that cross a group's
 * boundary are followed: while the group is folded they end at the folder in the outer graph but
 * still report their real end node, and unfolding restores that end.
 */
package app.graph.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.layout.Graph2D;
import app.diagram.layout.Graph2DView;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import org.junit.jupiter.api.Test;

class GroupManagerTest {

    /**
     * Collects a node's children in cursor order; passing null lists the top level, as the last
     * check of removalKeepsHierarchyConsistent does.
     */
    private static List children(GroupManager m, Node2 n) {
        List list = new ArrayList();
        for (NodeCursor2 c = m.getChildren(n); c.ok(); c.next()) {
            list.add(c.node());
        }
        return list;
    }

    /** Group three nodes, fold the group into a folder, unfold it again. */
    @Test
    void groupFoldAndUnfold() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        new Graph2DView(graph);
        Node2 a = graph.createNode(0, 0, "a");
        Node2 b = graph.createNode(50, 0, "b");
        Node2 c = graph.createNode(100, 0, "c");
        Node2 out = graph.createNode(0, 100, "out");
        Edge2 ab = graph.createEdge(a, b);
        Edge2 outC = graph.createEdge(out, c);
        Node2 group = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {a, b, c}), group);
        assertTrue(m.isGroupNode(group));
        assertEquals(List.of(a, b, c), children(m, group));
        assertSame(group, m.getParentNode(b));
        // The four plain nodes plus the group node itself.
        assertEquals(5, graph.nodeCount());

        m.closeGroup(group);
        assertTrue(m.isFolderNode(group));
        Attributes inner = m.getInnerGraph(group);
        // Folding moves a, b and c into the inner graph, which leaves only the folder and out in
        // the outer graph.
        assertEquals(2, graph.nodeCount());
        assertEquals(3, inner.nodeCount());
        assertSame(inner, b.getGraph());
        assertSame(inner, ab.getGraph());
        // ab joins two members, so it moves whole into the inner graph and does not count as an
        // inter-edge.
        assertFalse(m.isInterEdge(ab));
        assertSame(graph, outC.getGraph());
        // outC crosses the boundary, so it stays in the outer graph but now ends at the folder,
        // while getRealTarget still gives c.
        assertSame(group, outC.getTarget());
        assertTrue(m.isInterEdge(outC));
        assertSame(c, m.getRealTarget(outC));
        assertSame(group, m.getAnchorNode(inner));
        assertSame(graph, m.getParentGraph(inner));
        assertSame(m, GroupManager.managerOf(inner));
        assertNotNull(((Graph2D) inner).getRealizer(a));
        // Folding keeps the hierarchy, so the folder still lists a, b and c as its children, in
        // their old order.
        assertEquals(List.of(a, b, c), children(m, group));

        m.openFolder(group);
        assertTrue(m.isGroupNode(group));
        assertNull(m.getInnerGraph(group));
        assertEquals(5, graph.nodeCount());
        // The two edges are ab and outC, both back in the outer graph.
        assertEquals(2, graph.edgeCount());
        assertSame(c, outC.getTarget());
        assertFalse(m.isInterEdge(outC));
        assertSame(graph, ab.getGraph());
        // Labels survive the trip through the inner graph and back.
        assertEquals("a", graph.getLabelText(a));
    }

    /** Removing nodes: a group's children move up, a folder member takes its inter-edges along. */
    @Test
    void removalKeepsHierarchyConsistent() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 out = graph.createNode();
        Node2 outer = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(inner), outer);
        m.setParentNode(new EdgeList(new Node2[] {a, b}), inner);
        // Starting from null walks the whole hierarchy with each node after its descendants; the
        // expected order is b, a, inner, outer, out.
        Iterator post = m.postTraversal(null);
        List order = new ArrayList();
        post.forEachRemaining(order::add);
        assertEquals(List.of(b, a, inner, outer, out), order);
        graph.createNode();
        // The iterator fails fast: a change to the graph after the walk makes hasNext throw, even
        // though the iterator was already used up.
        assertThrows(ConcurrentModificationException.class, post::hasNext);
        // Removing a group node keeps its members, and a and b move up to outer.
        graph.removeNode(inner);
        assertSame(outer, m.getParentNode(a));
        assertEquals(List.of(a, b), children(m, outer));

        Edge2 outB = graph.createEdge(out, b);
        m.closeGroup(outer);
        Attributes folderGraph = m.getInnerGraph(outer);
        assertSame(outer, outB.getTarget());
        folderGraph.removeNode(b);
        // Removing b from the folder's inner graph also removes its inter-edge outB from the outer
        // graph, leaving no edges there.
        assertNull(outB.getGraph());
        assertEquals(0, graph.edgeCount());
        assertEquals(List.of(a), children(m, outer));

        graph.removeNode(outer);
        // Removing the folder detaches its inner graph from the manager and empties it.
        assertNull(GroupManager.managerOf(folderGraph));
        assertEquals(0, folderGraph.nodeCount());
        // With both groups gone, out is the first top-level node.
        assertEquals(out, children(m, null).get(0));
    }

    /** A folder turned into a normal node keeps none of the members it released. */
    @Test
    void aFolderTurnedIntoANormalNodeHasNoChildren() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 folder = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(graph.createNode()), folder);
        m.closeGroup(folder);
        m.convertToNormalNode(folder);
        assertTrue(m.isNormalNode(folder));
        assertEquals(List.of(), children(m, folder));
    }

    /** An inter-edge out of nested folders ends at the outermost closed folder, and comes back. */
    @Test
    void nestedFoldsKeepTheRealEnds() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 x = graph.createNode();
        Node2 o = graph.createNode();
        Edge2 ox = graph.createEdge(o, x);
        Node2 outer = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(inner), outer);
        m.setParentNode(new EdgeList(x), inner);
        // Folding inner first moves the edge end from x to inner. Folding outer then carries inner
        // into outer's inner graph and moves the end again, to outer.
        m.closeGroup(inner);
        assertSame(inner, ox.getTarget());
        m.closeGroup(outer);
        assertSame(outer, ox.getTarget());
        assertSame(graph, ox.getGraph());
        assertSame(m.getInnerGraph(outer), inner.getGraph());
        // getRealTarget reaches through both folds to x.
        assertSame(x, m.getRealTarget(ox));
        // Unfolding goes back one level at a time: opening outer makes inner the end again, and
        // opening inner then gives x.
        m.openFolder(outer);
        assertSame(inner, ox.getTarget());
        m.openFolder(inner);
        assertSame(x, ox.getTarget());
        assertFalse(m.isInterEdge(ox));
    }
}
