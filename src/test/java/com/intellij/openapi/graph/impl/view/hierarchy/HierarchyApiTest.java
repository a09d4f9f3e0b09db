/*
 * Checks the hierarchy API adapters that GraphBase.wrap places over the app.graph.hierarchy
 * library. A GroupManager is seen as a HierarchyManager, the group tree and selection models as
 * tree adapters, and a group node realizer as a ProxyAutoBoundsNodeRealizer. Each test builds a
 * library Graph2D and its nodes directly, then drives or reads them through the wrappers.
 * Separately wrapped copies of the same library node compare equal, which lets the tests check API
 * results against fresh api(...) wrappers.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.layout.Graph2D;
import app.graph.hierarchy.GroupManager;
import app.graph.hierarchy.GroupNode;
import app.graph.hierarchy.GroupNodeWrapper;
import app.graph.hierarchy.GroupSelectionModel;
import app.graph.hierarchy.GroupTreeModel;
import app.reflect.EdgeList;
import app.reflect.Node2;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeModel;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeSelectionModel;
import com.intellij.openapi.graph.view.hierarchy.ProxyAutoBoundsNodeRealizer;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.tree.TreePath;
import org.junit.jupiter.api.Test;

class HierarchyApiTest {

    /**
     * Wraps a library object as the given API type and casts the result, so callers need no cast
     * of their own.
     */
    private static <T> T api(Object o, Class<T> type) {
        return type.cast(GraphBase.wrap(o, type));
    }

    /**
     * Advances the cursor from getChildren until ok() is false, collecting the direct children in
     * cursor order.
     */
    private static List<Node> children(HierarchyManager h, Node n) {
        List<Node> list = new ArrayList<>();
        for (NodeCursor c = h.getChildren(n); c.ok(); c.next()) {
            list.add(c.node());
        }
        return list;
    }

    /** Group three nodes, fold and unfold the group, all through the graph API. */
    @Test
    void groupAndFoldThroughTheApi() {
        Graph2D graph = new Graph2D();
        HierarchyManager h = api(new GroupManager(graph), HierarchyManager.class);
        Node2 a = graph.createNode(0, 0, "a");
        Node2 b = graph.createNode(50, 0, "b");
        Node2 c = graph.createNode(100, 0, "c");
        Node2 out = graph.createNode(0, 100, "out");
        // out stays outside the group and has an edge into c, so folding the group must redirect
        // this edge.
        Edge outC = api(graph.createEdge(out, c), Edge.class);
        Graph root = h.getRootGraph();
        assertTrue(h.isRootGraph(root));

        // The group node starts empty in the root graph, and groupSubgraph then moves a, b and c
        // under it. The list built from the three nodes is wrapped as the API NodeList.
        Node group = h.createGroupNode(root);
        h.groupSubgraph(api(new EdgeList(new Node2[] {a, b, c}), NodeList.class), group);
        assertTrue(h.isGroupNode(group));
        assertEquals(List.of(api(a, Node.class), api(b, Node.class), api(c, Node.class)), children(h, group));
        assertEquals(group, h.getParentNode(api(b, Node.class)));

        // Closing turns the group into a folder. Its three members move to an inner graph, which
        // leaves the root with only the folder and out. The edge out->c now ends at the folder,
        // and c is kept as its real target in the inter-edge data.
        h.closeGroup(group);
        assertTrue(h.isFolderNode(group));
        assertEquals(3, h.getInnerGraph(group).nodeCount());
        assertEquals(2, root.nodeCount());
        assertEquals(group, outC.target());
        assertEquals(api(c, Node.class), h.getRealTarget(outC));
        assertEquals(api(c, Node.class), h.getInterEdgeData(outC).getRealTarget());
        assertEquals(1, h.getFolderNodes(root, false).toNodeArray().length);

        // Opening puts all five nodes back in the root (a, b, c, out and the group), reattaches
        // the edge to c and keeps the group as c's parent.
        h.openFolder(group);
        assertTrue(h.isGroupNode(group));
        assertEquals(5, root.nodeCount());
        assertEquals(api(c, Node.class), outC.target());
        assertEquals(group, h.getParentNode(api(c, Node.class)));
    }

    /** Cross-graph edges, moving nodes into and out of a folder, and ungrouping one level up. */
    @Test
    void subgraphMovesKeepRealEnds() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        HierarchyManager h = api(m, HierarchyManager.class);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 folder = m.createFolderNode(graph);
        m.foldSubgraph(new EdgeList(a), folder);
        assertSame(m.getInnerGraph(folder), a.getGraph());
        // a now sits in the folder's inner graph, so an edge from a to b created through h starts
        // at the folder, with a kept as its real source.
        Edge ab = h.createEdge(api(a, Node.class), api(b, Node.class));
        assertEquals(api(folder, Node.class), ab.source());
        assertEquals(api(a, Node.class), h.getRealSource(ab));

        // Unfolding moves a back into the root graph. The edge's visible source becomes a again,
        // and with both ends in the same graph no inter-edge data remains.
        h.unfoldSubgraph(h.getInnerGraph(api(folder, Node.class)), api(new EdgeList(a), NodeList.class));
        assertSame(graph, a.getGraph());
        assertEquals(api(a, Node.class), ab.source());
        assertNull(h.getInterEdgeData(ab));

        Node2 outer = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(outer);
        m.setParentNode(b, inner);
        // Each ungroupSubgraph call lifts b one level. The first call moves it from inner to
        // outer, at local group depth 1, and the second leaves it with no parent.
        h.ungroupSubgraph(api(new EdgeList(b), NodeList.class));
        assertSame(outer, m.getParentNode(b));
        assertEquals(1, m.getLocalGroupDepth(b));
        h.ungroupSubgraph(api(new EdgeList(b), NodeList.class));
        assertNull(m.getParentNode(b));
    }

    /** The tree model adapter lists the nesting, the selection adapter follows the graph. */
    @Test
    void treeAdaptersListAndSelect() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 group = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {a, b}), group);
        // The tree model's root is the library graph itself. Its only top-level child is the
        // group, whose children are a and then b.
        HierarchyTreeModel model = api(new GroupTreeModel(m), HierarchyTreeModel.class);
        HierarchyTreeSelectionModel selection = api(new GroupSelectionModel(m), HierarchyTreeSelectionModel.class);

        assertSame(graph, model.getRoot());
        assertEquals(1, model.getChildCount(graph));
        assertSame(group, model.getChild(graph, 0));
        assertEquals(List.of(a, b), List.of(model.getChild(group, 0), model.getChild(group, 1)));

        // Selecting a in the graph appears in the selection model as the tree path graph, group,
        // a.
        graph.setSelected(a, true);
        TreePath pathA = new TreePath(new Object[] {graph, group, a});
        assertEquals(pathA, selection.getDefaultTreeSelectionModel().getSelectionPath());

        // without mixed selection, a path of another parent replaces the selection
        selection.setMixedSelectionAllowed(false);
        // The group's path has the graph as its parent, not the group, so adding it replaces a's
        // path. One path stays selected, and a is deselected in the graph as well.
        selection.getDefaultTreeSelectionModel().addSelectionPath(new TreePath(new Object[] {graph, group}));
        assertEquals(1, selection.getDefaultTreeSelectionModel().getSelectionCount());
        assertFalse(graph.isSelected(a));

        // After dispose the selection adapter no longer follows the graph, so selecting b adds no
        // tree path.
        selection.dispose();
        graph.setSelected(b, true);
        assertFalse(selection.getDefaultTreeSelectionModel().isPathSelected(new TreePath(new Object[] {graph, group, b})));
    }

    /** The proxy realizer adapter sets the group's auto-bounds insets and fits it to its members. */
    @Test
    void proxyRealizerAutoBoundsThroughTheApi() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 a = graph.createNode(15, 15, "a");
        Node2 group = m.createGroupNode(graph);
        // The realizer wraps a GroupNode and is installed on the group, so the proxy adapter can
        // reach the group's auto-bounds settings.
        GroupNodeWrapper proxy = new GroupNodeWrapper(new GroupNode());
        graph.setRealizer(group, proxy);
        m.setParentNode(a, group);
        ProxyAutoBoundsNodeRealizer realizer = api(proxy, ProxyAutoBoundsNodeRealizer.class);

        realizer.setAutoBoundsInsets(new Insets(5, 5, 5, 5));
        // The insets come back as an API wrapper; unwrapping it shows that the library Insets2
        // received the value 5.
        assertEquals(5, ((app.geom.Insets2) GraphBase.unwrap(realizer.getAutoBoundsInsets(), Object.class)).top);
        realizer.setAutoBoundsEnabled(true);
        // Turning auto bounds on fits the group around a. The expected 40 leaves 30 for a between
        // the 5 pixel insets on each side.
        assertEquals(40, proxy.getWidth());
        assertEquals(40, realizer.getMinimalAutoBounds().getWidth());
        // The maximum size is unbounded and is reported as Double.MAX_VALUE.
        assertEquals(Double.MAX_VALUE, realizer.getMaximumSize().getWidth());
        // createCopy takes another realizer wrapped as the API type and returns a non-null copy.
        assertNotNull(realizer.createCopy(api(new GroupNode(), com.intellij.openapi.graph.view.NodeRealizer.class)));
    }
}
