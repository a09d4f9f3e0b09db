/*
 * Tests the orders in which group-aware walkers hand on nodes and edges of a nested graph, and the
 * selection that NodeCollector2 grows. Each test nests nodes with GroupManager.setParentNode and
 * then compares the walk with an expected list. The walks are the renderer's element order,
 * GroupWalker, UpdateSweep and LayoutRun.
 */
package app.diagram.layout;

import static org.junit.jupiter.api.Assertions.*;

import app.graph.hierarchy.GroupManager;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import org.junit.jupiter.api.Test;

class GroupWalkerTest {

    /** Groups are painted below edges and members, nodes in a hierarchy-aware walk. */
    @Test
    void paintOrderPutsGroupsBelowTheirMembers() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        new Graph2DView(graph);
        Node2 a = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        Node2 outer = m.createGroupNode(graph);
        Node2 inner = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {b, c}), inner);
        // Nesting after both calls: outer holds a and inner, and inner holds b and c.
        m.setParentNode(new EdgeList(new Node2[] {a, inner}), outer);

        Edge2 bc = graph.createEdge(b, c);

        List order = new ArrayList();
        new DefaultElementOrder().forward(graph, ElementOrder.NODES | ElementOrder.EDGES)
                .forEachRemaining(order::add);
        // Groups come first, outer before inner, then the only edge bc, then the plain nodes a, b,
        // c.
        assertEquals(List.of(outer, inner, bc, a, b, c), order);

        m.closeGroup(inner);
        // A null start walks from the top level; the walk stops at the closed group inner, so b
        // and c are not handed on, and inner is marked in the visited bits by its index.
        GroupWalker walker = new GroupWalker(m, null);
        assertSame(outer, walker.next());
        List rest = new ArrayList();
        walker.forEachRemaining(rest::add);
        assertEquals(List.of(a, inner), rest);
        assertTrue(walker.visited.get(inner.index()));
    }

    /** The sweep hands on each member with its edges, a group's member edges before it. */
    @Test
    void sweepHandsOnMembersAndTheirEdges() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 x = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        Node2 y = graph.createNode();
        Node2 g = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {b, c}), g);
        Edge2 xb = graph.createEdge(x, b);
        Edge2 bc = graph.createEdge(b, c);
        Edge2 cy = graph.createEdge(c, y);
        Edge2 yx = graph.createEdge(y, x);
        Edge2 xx = graph.createEdge(x, x);

        List top = new ArrayList();
        new UpdateSweep(m, null).forEachRemaining(top::add);
        // Each edge follows its target node: yx and xx come after x, and cy after y. xb is missing
        // because its target b is a member of g. bc, the edge inside g, comes just before g.
        assertEquals(List.of(x, yx, xx, y, cy, bc, g), top);
        List members = new ArrayList();
        // Starting at g sweeps only its members, each followed by the edges that end at it: xb
        // after b, bc after c.
        new UpdateSweep(m, g).forEachRemaining(members::add);
        assertEquals(List.of(b, xb, c, bc), members);
    }

    /** The layout run takes the members of a group or folder before it, with the nodes in front. */
    @Test
    void layoutRunTakesMembersBeforeTheirGroup() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        Node2 x = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        Node2 w = graph.createNode();
        Node2 g = m.createGroupNode(graph);
        Node2 h = m.createGroupNode(graph);
        Node2 f = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {c}), h);
        m.setParentNode(new EdgeList(new Node2[] {b, h}), g);
        m.setParentNode(new EdgeList(new Node2[] {w}), f);
        m.closeGroup(f);

        List order = new ArrayList();
        new LayoutRun(m, null).forEachRemaining(order::add);
        // The members of g come first, with c ahead of its group h. The top-level x then precedes
        // g, and closed folder f still lists its member w before itself.
        assertEquals(List.of(c, b, h, x, g, w, f), order);
    }

    /** Siblings of the selection, with the edges among them; expanding takes nested members in. */
    @Test
    void siblingCollectorSelectsSiblingsAndExpandsNestedGroups() {
        Graph2D graph = new Graph2D();
        GroupManager m = new GroupManager(graph);
        new Graph2DView(graph);
        Node2 x = graph.createNode();
        Node2 b = graph.createNode();
        Node2 c = graph.createNode();
        Node2 d = graph.createNode();
        Node2 g = m.createGroupNode(graph);
        Node2 h = m.createGroupNode(graph);
        m.setParentNode(new EdgeList(new Node2[] {d}), h);
        m.setParentNode(new EdgeList(new Node2[] {b, c, h}), g);
        graph.createEdge(x, b);
        Edge2 bc = graph.createEdge(b, c);
        Edge2 cd = graph.createEdge(c, d);
        graph.setSelected(b, true);

        NodeCollector2 collector = new NodeCollector2(graph);
        // The nodes sharing b's parent g are c and h, so they are selected with b, along with bc,
        // the one edge among them; x, d and the edges xb and cd stay out.
        collector.collect();
        assertEquals(Set.of(b, c, h), selected(graph));
        assertEquals(List.of(bc), graph.selectedEdges());
        // With expanding on, h's member d and the edge cd are added as well.
        collector.setExpanding(true);
        collector.collect();
        assertEquals(Set.of(b, c, d, h), selected(graph));
        assertEquals(Set.of(bc, cd), Set.copyOf(graph.selectedEdges()));
    }

    /**
     * A set lets the assertions ignore the cursor's order.
     */
    private static Set selected(Graph2D graph) {
        Set nodes = new HashSet();
        for (NodeCursor2 nc = graph.selectedNodes(); nc.ok(); nc.next()) {
            nodes.add(nc.node());
        }
        return nodes;
    }
}
