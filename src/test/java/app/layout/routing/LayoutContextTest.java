/*
 * Tests the tree layout that LayoutContext.doLayout runs on a Graph2, checking node places, edge
 * bends and the graph's data after the run, for the default placer and for placers set by
 * setDefaultLayout or by a per-node data map. Trees are built with the child helper, so edges
 * always point from parent to child and siblings follow their creation order. The assertions'
 * arithmetic uses 30 by 30 for a node whose size isn't set and 20 as the gap between nodes and
 * between levels. Several tests also expect the data keys used during a run to be gone from the
 * graph afterwards.
 */
package app.layout.routing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Insets2;
import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.EdgeSet;
import app.reflect.LayoutException;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import java.util.List;
import layout.Graph2;
import layout.NodeMargins;
import org.junit.jupiter.api.Test;

class LayoutContextTest {

    /**
     * Adds a node with an edge from parent to it; the edge's direction is what makes parent the
     * node's parent in the tree.
     */
    private static Node2 child(Graph2 g, Node2 parent) {
        Node2 v = g.createNode();
        g.createEdge(parent, v);
        return v;
    }

    @Test
    void stacksChildrenBelowTheirParentAndRoutesEdgesOverTheGap() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        // 60 by 20, so the expected centre (30, 10) means the root stays with its top-left corner
        // at the origin.
        g.setSize(root, 60, 20);
        Node2 a = child(g, root);
        Node2 b = child(g, root);
        Node2 c = child(g, a);
        Node2 d = child(g, a);

        new LayoutContext().doLayout(g);

        // the root keeps its place; children 20 (node distance) below and beside each other
        assertEquals(new Point2(30, 10), g.centerOf(root));
        assertEquals(40, g.getY(a), 1e-9);
        // a's top 40 plus its height 30 plus the gap 20 gives c's top at 90; a's 40 is likewise
        // the root's bottom 20 plus 20.
        assertEquals(90, g.getY(c), 1e-9);
        assertEquals(20, g.getX(d) - (g.getX(c) + 30), 1e-9);
        assertEquals(20, g.getX(b) - (g.getX(d) + 30), 1e-9);
        // a is centred over its children, the root (packed) between its first and last child
        assertEquals(g.centerOf(a).x, (g.centerOf(c).x + g.centerOf(d).x) / 2, 1e-9);
        assertEquals(g.centerOf(root).x, (g.centerOf(a).x + g.centerOf(b).x) / 2, 1e-9);
        // edges go down to the middle of the gap, across, and down to the child
        Edge2 e = root.firstOutEdge();
        // The first bend is below the root's centre, halfway between its bottom 20 and a's top 40;
        // the second is at the same height above a's centre.
        assertEquals(List.of(new Point2(30, 30), new Point2(g.centerOf(a).x, 30)), List.copyOf(g.bendsOf(e)));
    }

    @Test
    void bottomStrategyPutsTheParentOverItsMiddleChildOrBetweenTheMiddleTwo() {
        Graph2 g = new Graph2();
        Node2 x = child(g, g.createNode());
        Node2 p = child(g, x);
        Node2 q = child(g, x);
        child(g, q);
        // q gets three children and q2 is the middle one, while x has two children, p and q; the
        // two assertions cover the odd and the even count.
        Node2 q2 = child(g, q);
        child(g, q);
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new NodeLayouter(Orientation.IDENTITY, LayoutStrategy.BOTTOM));
        layouter.doLayout(g);

        assertEquals(g.centerOf(q2).x, g.centerOf(q).x, 1e-9);
        assertEquals((g.centerOf(p).x + g.centerOf(q).x) / 2, g.centerOf(x).x, 1e-9);
    }

    @Test
    void gridPlacerGivesEachLevelARowInTheChildrensOldOrder() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        EdgeMap levels = DataMapFactory.createMap();
        Node2[] kids = new Node2[3];
        for (int i = 0; i < 3; i++) {
            kids[i] = child(g, root);
            // kids[2] goes to level 0 alone, kids[0] and kids[1] to level 1; the x values 100, 90,
            // 80 give the old order right to left.
            levels.setInt(kids[i], i == 2 ? 0 : 1);
            g.setLocation(kids[i], 100 - 10 * i, 0);
        }
        // wider, so that an order by the shapes at the origin would put it first
        g.setSize(kids[0], 60, 30);
        g.addData(GridNodePlacer.GRID_DATA_KEY, levels);
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new GridNodePlacer());
        layouter.doLayout(g);

        // level 0 holds kids[2] alone; level 1 below it, kids[1] (further left before) first
        assertEquals(g.getX(kids[2]), g.getX(kids[1]), 1e-9);
        assertEquals(20, g.getX(kids[0]) - (g.getX(kids[1]) + 30), 1e-9);
        assertEquals(g.getY(kids[0]), g.getY(kids[1]), 1e-9);
        // At least since kids[0] is also 30 tall; the level-1 row starts no nearer than level 0's
        // height plus the gap.
        assertTrue(g.getY(kids[1]) >= g.getY(kids[2]) + 30 + 20);
    }

    @Test
    void gridPlacerKeepsTheOrderOfTwoChildrenOnOneLevelAtOnePlace() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2 a = child(g, root);
        Node2 b = child(g, root);
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new GridNodePlacer());
        // Both children still share the default place, so position gives no order and the
        // assertion expects creation order, a then b.
        layouter.doLayout(g);

        assertEquals(20, g.getX(b) - (g.getX(a) + 30), 1e-9);
    }

    @Test
    void leftRightPlacerAlternatesSidesUnlessTheKeySaysAndPutsTheLastInLine() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2[] kids = new Node2[4];
        for (int i = 0; i < 4; i++) {
            kids[i] = child(g, root);
        }
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new LeftRightPlacer());
        layouter.doLayout(g);
        // below the root, kids 0 and 2 left of its centre line, kid 1 right, the last one on it
        assertEquals(20, g.getY(kids[0]) - (g.getY(root) + 30), 1e-9);
        // kids[0]'s right edge is 20 left of the root's centre line, kids[1]'s left edge 20 right
        // of it.
        assertEquals(20, g.centerOf(root).x - (g.getX(kids[0]) + 30), 1e-9);
        assertEquals(20, g.getX(kids[1]) - g.centerOf(root).x, 1e-9);
        assertEquals(g.getY(kids[0]), g.getY(kids[1]), 1e-9);
        assertEquals(g.getX(kids[0]), g.getX(kids[2]), 1e-9);
        // kids[2] takes kids[0]'s column one row lower, and kids[3], the last, is centred on the
        // root below that.
        assertEquals(20, g.getY(kids[2]) - (g.getY(kids[0]) + 30), 1e-9);
        assertEquals(g.centerOf(root).x, g.centerOf(kids[3]).x, 1e-9);
        assertEquals(20, g.getY(kids[3]) - (g.getY(kids[2]) + 30), 1e-9);

        Graph2 h = new Graph2();
        root = h.createNode();
        for (int i = 0; i < 4; i++) {
            kids[i] = child(h, root);
        }
        EdgeMap sides = DataMapFactory.createMap();
        sides.setBool(kids[0], true);
        sides.setBool(kids[1], true);
        // Marking kids 0 and 1 with the same flag puts them in one column, and kids[2] then lands
        // right of the root's centre.
        h.addData(LeftRightPlacer.leftRightKey, sides);
        // The same layouter is reused on a second graph, so its default placer serves both runs.
        layouter.doLayout(h);
        assertEquals(h.getX(kids[0]), h.getX(kids[1]), 1e-9);
        assertTrue(h.getX(kids[2]) > h.centerOf(root).x);
    }

    @Test
    void forwardingPlacerHandsItsSecondaryPlacerToTheChildrenForTheRun() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2 a = child(g, root);
        Node2 b = child(g, a);
        Node2 c = child(g, b);
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new ForwardingPlacer(new NodeLayouter(), new NodeLayouter(Orientation.ROTATE_90)));
        layouter.doLayout(g);
        // root and b stack downwards; a, placed by the secondary placer, has b's subtree to its
        // left and sits at the middle of it
        assertEquals(g.centerOf(root).x, g.centerOf(a).x, 1e-9);
        // a's centre is halfway between b's top and c's bottom, c's top plus its 30 height.
        assertEquals(g.centerOf(a).y, (g.getY(b) + g.getY(c) + 30) / 2, 1e-9);
        assertEquals(20, g.getX(a) - (g.getX(b) + 30), 1e-9);
        assertEquals(g.centerOf(b).x, g.centerOf(c).x, 1e-9);
        // No NODE_PLACER_KEY data is expected on the graph once the run is over.
        assertEquals(null, g.getData(LayoutContext.NODE_PLACER_KEY));
    }

    @Test
    void chainPlacerHangsChildrenBelowInOneColumnPerDepthOfItsRegion() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2 a = child(g, root);
        g.setSize(a, 80, 30);
        Node2 a1 = child(g, a);
        Node2 b = child(g, root);
        Node2 b1 = child(g, b);
        LayoutContext layouter = new LayoutContext();
        layouter.setDefaultLayout(new ChainPlacer());
        layouter.doLayout(g);

        // a and b one below the other, right of the root's column
        assertEquals(0 + 30 + 20, g.getX(a), 1e-9);
        assertEquals(g.getX(a), g.getX(b), 1e-9);
        assertEquals(20, g.getY(a1) - (g.getY(a) + 30), 1e-9);
        // a's child a1 sits between a and b, so a's whole chain comes before b in the column.
        assertEquals(20, g.getY(b) - (g.getY(a1) + 30), 1e-9);
        // b's child is in the depth-2 column, past the widest node of depth 1 (a)
        assertEquals(g.getX(a) + 80 + 20, g.getX(b1), 1e-9);
        assertEquals(g.getX(a1), g.getX(b1), 1e-9);
        // down the parent's middle, then across
        assertEquals(List.of(new Point2(15, g.centerOf(b).y)), List.copyOf(g.bendsOf(root.lastOutEdge())));
        assertEquals(null, g.getData(ChainPlacer.EDGE_MAP_KEY));
    }

    /** Lays out the graph with the group's members placed through a LayoutDecorator. */
    private static void layOutDecorated(Graph2 g, Node2 group, Node2[] members, EdgeMap at, Insets2 padding) {
        EdgeMap placers = DataMapFactory.createMap();
        placers.set(group, new LayoutDecorator(new NodeLayouter(), group, new EdgeList(members),
            DataMapFactory.createMap(), at, padding));
        g.addData(LayoutContext.NODE_PLACER_KEY, placers);
        new LayoutContext().doLayout(g);
    }

    @Test
    void decoratorGrowsAGroupRootAroundItsMembersAndPadding() {
        Graph2 g = new Graph2();
        Node2 group = g.createNode();
        Node2 a = child(g, group);
        Node2 b = child(g, group);
        g.setSize(b, 30, 50);
        layOutDecorated(g, group, new Node2[] {a, b}, DataMapFactory.createMap(), new Insets2(5, 5, 5, 5));

        // the group's box is the members' bounds with 5 of padding around
        assertEquals(g.getX(a) - 5, g.getX(group), 1e-9);
        assertEquals(g.getY(a) - 5, g.getY(group), 1e-9);
        // a's 30, the gap 20 and b's 30 make the members' width 80, plus 5 padding each side gives
        // 90; the height is b's 50 plus 10.
        assertEquals(30 + 20 + 30 + 10, g.getWidth(group), 1e-9);
        assertEquals(50 + 10, g.getHeight(group), 1e-9);
        assertEquals(20, g.getX(b) - (g.getX(a) + 30), 1e-9);
    }

    @Test
    void decoratorCountsAMembersMarginsOnceOnEachSide() {
        Graph2 g = new Graph2();
        Node2 group = g.createNode();
        Node2 a = child(g, group);
        Node2 b = child(g, group);
        g.setSize(b, 30, 50);
        EdgeMap margins = DataMapFactory.createMap();
        // The assertions expect b's box to reach the group's right edge plus 1 and its bottom plus
        // 4, each margin counted once.
        margins.set(b, new NodeMargins(3, 2, 4, 1));
        g.addData(NodeMargins.KEY, margins);
        layOutDecorated(g, group, new Node2[] {a, b}, DataMapFactory.createMap(), null);

        assertEquals(g.getX(b) + 30 + 1, g.getX(group) + g.getWidth(group), 1e-9);
        assertEquals(g.getY(b) + 50 + 4, g.getY(group) + g.getHeight(group), 1e-9);
    }

    @Test
    void decoratorWithoutAGroupStagePutsAMemberOutOfTheGraphWhereItsNodeIs() {
        Graph2 g = new Graph2();
        Node2 group = g.createNode();
        Node2 a = child(g, group);
        Node2 b = child(g, group);
        Node2 gone = g.createNode();
        // gone is removed at once, so it is a member outside the graph; the at map ties it to b.
        g.removeNode(gone);
        EdgeMap at = DataMapFactory.createMap();
        at.set(gone, b);
        layOutDecorated(g, group, new Node2[] {a, gone}, at, null);

        // With no padding, the group spans from a's left edge to b's right edge, so gone is
        // counted at b's place.
        assertEquals(g.getX(b) + 30 - g.getX(a), g.getWidth(group), 1e-9);
    }

    @Test
    void refusesANodeWithTwoParents() {
        Graph2 g = new Graph2();
        Node2 a = g.createNode();
        Node2 b = g.createNode();
        Node2 c = g.createNode();
        g.createEdge(a, c);
        // c gets two in-edges, from a and from b, so the graph is no tree and the run must throw
        // LayoutException.
        g.createEdge(b, c);
        assertThrows(LayoutException.class, () -> new LayoutContext().doLayout(g));
    }

    @Test
    void aLeafRepresentativeLaysItsGroupOutAsOneWithAChild() {
        // R, REP, M1, M2, S, with M1 and M2 in REP's group; the second graph gives REP a child
        Graph2[] gs = {new Graph2(), new Graph2()};
        Node2[][] nodes = new Node2[2][5];
        for (int k = 0; k < 2; k++) {
            Graph2 g = gs[k];
            Node2[] n = nodes[k];
            n[0] = g.createNode();
            EdgeMap groups = DataMapFactory.createMap();
            for (int i = 1; i < 5; i++) {
                n[i] = child(g, n[0]);
            }
            groups.set(n[2], n[1]);
            // M1 and M2 map to REP, which makes REP the node their group belongs to.
            groups.set(n[3], n[1]);
            g.addData(NodeFilter.GROUP_KEY, groups);
            if (k == 1) {
                child(g, n[1]);
            }
            new LayoutContext().doLayout(g);
        }
        for (int i = 0; i < 5; i++) {
            // The five shared nodes must have the same centres in both graphs, so REP's extra
            // child changes none of them.
            assertEquals(gs[1].centerOf(nodes[1][i]), gs[0].centerOf(nodes[0][i]));
        }
    }

    @Test
    void groupStageLaysACollapsedGroupOutInARowBesideItsRepresentative() {
        Graph2 g = new Graph2();
        Node2 root = g.createNode();
        Node2 rep = child(g, root);
        Node2 m1 = child(g, root);
        Node2 m2 = child(g, root);
        Node2 sibling = child(g, root);
        Node2 below = child(g, rep);
        g.setSize(m1, 50, 20);
        EdgeMap groups = DataMapFactory.createMap();
        groups.set(m1, rep);
        groups.set(m2, rep);
        g.addData(NodeFilter.GROUP_KEY, groups);
        EdgeMap infos = DataMapFactory.createMap();
        infos.set(rep, new NodeInfo(20, LayoutStrategy.TOP, 10, (byte) 1));
        g.addData(NodeFilter.INFO_KEY, infos);

        new LayoutContext().doLayout(g);

        // the members are back, in a row beside the representative, tops level, 20 apart
        assertEquals(6, g.nodeCount());
        // root, rep, m1, m2, sibling and below make six nodes; the edges from root to its four
        // children and from rep to below make five.
        assertEquals(5, g.edgeCount());
        assertEquals(g.getY(rep), g.getY(m1), 1e-9);
        assertEquals(g.getY(rep), g.getY(m2), 1e-9);
        assertEquals(20, g.getX(m1) - (g.getX(rep) + 30), 1e-9);
        // m1 is 50 wide, so m2 starts 20 after m1's right edge at x plus 50.
        assertEquals(20, g.getX(m2) - (g.getX(m1) + 50), 1e-9);
        // the tree made room for the whole group: the sibling comes after it, the
        // representative's child below it
        assertEquals(20, g.getX(sibling) - (g.getX(m2) + 30), 1e-9);
        assertTrue(g.getY(below) >= g.getY(rep) + 30 + 20);
        // below is centred under the whole group, from rep's left edge to m2's right edge.
        assertEquals((g.getX(rep) + g.getX(m2) + 30) / 2, g.centerOf(below).x, 1e-9);
        assertEquals(null, g.getData(LayoutContext.NODE_PLACER_KEY));
        // the edges to the group run axis-parallel from the parent's side to each member
        for (Node2 m : List.of(rep, m1, m2)) {
            EdgeSet path = g.layoutOf(m.inEdges().edge());
            for (int i = 1; i < path.size(); i++) {
                Point2 a = (Point2) path.get(i - 1), b = (Point2) path.get(i);
                // Each pair of neighbouring points shares x or y, so every segment of the edge's
                // path is horizontal or vertical; the path's text is the failure message.
                assertTrue(a.x == b.x || a.y == b.y, path.toString());
            }
        }
    }
}
