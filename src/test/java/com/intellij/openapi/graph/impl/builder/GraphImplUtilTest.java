/*
 * Checks the GraphImplUtil helpers that create nodes, edges and group nodes in a wrapped library
 * graph, record them in GraphDataMaps and find them again by name, equality objects or user
 * object. Each test wraps a fresh app.diagram.layout.Graph2D as the API Graph2D. The changes run
 * through invokeAndWait because the helpers refuse changes made off the Swing event thread, as the
 * last test shows. The library graph's node and edge counts confirm that lookups and repeated
 * group requests create nothing new.
 */
package com.intellij.openapi.graph.impl.builder;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.hierarchy.GroupManager;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class GraphImplUtilTest {

    /**
     * Runs r on the Swing event thread and waits for it; anything thrown there, failed assertions
     * included, comes back wrapped in an InvocationTargetException.
     */
    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * A minimal group descriptor. The record components are named like the interface's getters, so
     * the generated accessors implement getGroupName and getParent, and equality compares both
     * fields.
     */
    private record Group(String getGroupName, NodeGroupDescriptor getParent) implements NodeGroupDescriptor {
    }

    /** Nodes and edges found again by their equality objects; the user objects follow the graph items. */
    @Test
    void nodesAndEdgesAreFoundByTheirEqualityObjects() throws Exception {
        app.diagram.layout.Graph2D lib = new app.diagram.layout.Graph2D();
        Graph2D graph = (Graph2D) GraphBase.wrap(lib, Graph2D.class);
        GraphDataMaps<String, String> maps = new GraphDataMaps<>();
        onEdt(() -> {
            // The trailing arguments are the node's equality objects. A lookup must pass the same
            // values in the same order, so {"a", 1} finds a while {"a", 2} finds nothing.
            Node a = GraphImplUtil.createNode(graph, maps, "A", "a", 1);
            Node b = GraphImplUtil.createNode(graph, maps, "B", "b", 2);
            GraphImplUtil.setNodeObject(maps, a, "objA");
            // An edge is identified by its ends in order, its name and its equality objects, so
            // swapping a and b misses just as a different name does.
            Edge ab = GraphImplUtil.createEdge(graph, maps, a, b, "uses", new Object[] {"ab"});
            GraphImplUtil.setEdgeObject(maps, ab, "objAB");

            // the names of nodes and edges are part of their identity
            assertEquals(a, GraphImplUtil.getExistedNode(maps, "A", new Object[] {"a", 1}));
            assertNull(GraphImplUtil.getExistedNode(maps, "other", new Object[] {"a", 1}));
            assertNull(GraphImplUtil.getExistedNode(maps, "A", new Object[] {"a", 2}));
            assertEquals(ab, GraphImplUtil.getExistedEdge(maps, a, b, "uses", "ab"));
            assertNull(GraphImplUtil.getExistedEdge(maps, a, b, "calls", "ab"));
            assertNull(GraphImplUtil.getExistedEdge(maps, b, a, "uses", "ab"));
            assertEquals("uses", GraphImplUtil.getEdgeName(maps, "objAB"));
            // Each create call made exactly one library item and none of the lookups added any:
            // two nodes and one edge.
            assertEquals(2, lib.nodeCount());
            assertEquals(1, lib.edgeCount());

            // a second node takes the object over; removing the edge drops all its entries
            GraphImplUtil.setNodeObject(maps, b, "objA");
            // The maps keep one node per user object, so giving objA to b also clears a's entry
            // instead of leaving both nodes mapped to it.
            assertEquals(b, GraphImplUtil.getNode(maps, "objA"));
            assertNull(GraphImplUtil.getNodeObject(maps, a));
            // The edge is removed through the maps, not the graph; afterwards both the user-object
            // lookup and the identity lookup return null.
            maps.removeEdge(ab);
            assertNull(GraphImplUtil.getEdge(maps, "objAB"));
            assertNull(GraphImplUtil.getExistedEdge(maps, a, b, "uses", "ab"));
        });
    }

    /** A nested group descriptor brings its parent group along once; asking again reuses both. */
    @Test
    void groupNodesAreCreatedOnceWithTheirParents() throws Exception {
        app.diagram.layout.Graph2D lib = new app.diagram.layout.Graph2D();
        Graph2D graph = (Graph2D) GraphBase.wrap(lib, Graph2D.class);
        HierarchyManager h = (HierarchyManager) GraphBase.wrap(new GroupManager(lib), HierarchyManager.class);
        GraphDataMaps<String, String> maps = new GraphDataMaps<>();
        Group outer = new Group("outer", null);
        Group inner = new Group("inner", outer);
        onEdt(() -> {
            // The hierarchy manager wraps a GroupManager over the same library graph, so the
            // parent link set by the helper can be read back through h. Only the inner descriptor
            // is requested, and the outer node still appears.
            Node innerNode = GraphImplUtil.getOrCreateGroupNode(graph, h, inner, maps);
            Node outerNode = GraphImplUtil.getGroupNode(maps, outer);
            assertNotNull(outerNode);
            assertEquals(outerNode, h.getParentNode(innerNode));
            // The group node's label is the descriptor's group name, read from the unwrapped
            // library node.
            assertEquals("inner", lib.getLabelText((app.reflect.Node2) GraphBase.unwrap(innerNode, Object.class)));
            assertEquals(innerNode, GraphImplUtil.getOrCreateGroupNode(graph, h, inner, maps));
            assertEquals(2, lib.nodeCount());
            assertTrue(GraphImplUtil.isGroupNode(maps, outerNode));
            // getNodes returns outerNode first, matching the parent being created before the child
            // that required it.
            assertEquals(List.of(outerNode, innerNode), GraphImplUtil.getNodes(graph));
        });
    }

    @Test
    void changesOffTheEventThreadAreRefused() {
        Graph2D graph = (Graph2D) GraphBase.wrap(new app.diagram.layout.Graph2D(), Graph2D.class);
        // Called from the test thread rather than the event thread, createNode throws
        // IllegalStateException instead of adding a node. This overload takes no equality objects.
        assertThrows(IllegalStateException.class, () -> GraphImplUtil.createNode(graph, new GraphDataMaps<>(), "A"));
    }
}
