/*
 * Tests the grid Router and provides the public helpers assertRoutedAround and groupGraph, which
 * EdgeRouterTest also uses. Most tests place nodes by hand, run doLayout and pass the graph to
 * assertRoutedAround. That helper wants axis-parallel pieces, ends on the end nodes' borders, and
 * no piece inside a box that holds neither end node. Further tests cover spacing at zero and
 * below, port-side flags, overlapping nodes, grouped edges and the restoring of graph data. They
 * also cover rerouting of identical routes and a mode that routes only the flagged edges.
 */
package app.layout.routing.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Point2;
import app.geom.Rect;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DataMapFactory;
import java.util.ArrayList;
import java.util.List;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

public class RouterTest
{
	private static Node2 node(Graph2 g, double x, double y, double w, double h)
	{
		Node2 n = g.createNode();
		g.setLocation(n, x, y);
		g.setSize(n, w, h);
		return n;
	}

	/**
	 * The copied list includes both end points, so its first and last entries lie on the node
	 * borders.
	 */
	private static List points(Graph2 g, Edge2 e)
	{
		return new ArrayList(g.layoutOf(e));
	}

	private static boolean onBorder(Rect r, Point2 p)
	{
		// The 1e-9 slack applies only along the side; the coordinate across the side must match
		// exactly.
		boolean inX = p.x >= r.x - 1e-9 && p.x <= r.x + r.width + 1e-9;
		boolean inY = p.y >= r.y - 1e-9 && p.y <= r.y + r.height + 1e-9;
		return inX && (p.y == r.y || p.y == r.y + r.height) || inY && (p.x == r.x || p.x == r.x + r.width);
	}

	/** Whether the piece from a to b enters the inside of the box. */
	private static boolean enters(Rect r, Point2 a, Point2 b)
	{
		// The strict comparisons count only the open inside of the box, so a piece running along a
		// border does not enter it. From (30, 15) to (200, 15) against the box 100,-5,30,40: x
		// spans 30..200 over 100..130 and y 15 lies inside -5..35, so it enters.
		return Math.max(a.x, b.x) > r.x && Math.min(a.x, b.x) < r.x + r.width
			&& Math.max(a.y, b.y) > r.y && Math.min(a.y, b.y) < r.y + r.height;
	}

	/**
	 * Asserts that each route is axis-parallel, ends on its nodes' borders and enters no box but
	 * those of its ends and of the nodes that hold an end.
	 */
	public static void assertRoutedAround(Graph2 g)
	{
		for (EdgeCursor2 ec = g.edgeCursor(); ec.ok(); ec.next()) {
			Edge2 e = ec.edge();
			Rect source = g.boundsOf(e.getSource()), target = g.boundsOf(e.getTarget());
			List pts = points(g, e);
			assertTrue(onBorder(source, (Point2) pts.get(0)), e + " " + pts);
			assertTrue(onBorder(target, (Point2) pts.get(pts.size() - 1)), e + " " + pts);
			// Walks each pair of consecutive points, so a route of k points gives k - 1 pieces to
			// check.
			for (int i = 0; i + 1 < pts.size(); i++) {
				Point2 p = (Point2) pts.get(i), q = (Point2) pts.get(i + 1);
				assertTrue(p.x == q.x || p.y == q.y, e + " " + pts);
				for (NodeCursor2 nc = g.nodeCursor(); nc.ok(); nc.next()) {
					Rect box = g.boundsOf(nc.node());
					// A box that contains the source or target box is exempt. That covers the end
					// nodes themselves and a group drawn around one of them.
					assertTrue(box.contains(source) || box.contains(target) || !enters(box, p, q),
						e + " enters " + nc.node() + ": " + pts);
				}
			}
		}
	}

	/** Group G (0,0,220,150) holding N1 (20,60) and N2 (100,60), X (320,60) outside, and N1 to X. */
	public static Graph2 groupGraph()
	{
		Graph2 g = new Graph2();
		// The group spans 0..220 by 0..150 and holds n1 at 20..60 and n2 at 100..140, both at y
		// 60..100. The fourth node at x 320 lies outside, so the route from n1 must pass n2 to
		// leave the group.
		Node2 group = node(g, 0, 0, 220, 150), n1 = node(g, 20, 60, 40, 40), n2 = node(g, 100, 60, 40, 40);
		g.createEdge(n1, node(g, 320, 60, 40, 40));
		// Ids and parents are keyed by node; the members point at the group through its id "G".
		EdgeMap ids = g.createNodeMap(), parents = g.createNodeMap(), groups = g.createNodeMap();
		ids.set(group, "G");
		parents.set(n1, "G");
		parents.set(n2, "G");
		groups.setBool(group, true);
		g.addData(LayoutKeys.GROUP_DATA, ids);
		g.addData(LayoutKeys.GROUP_PARENT, parents);
		g.addData(LayoutKeys.GROUP_FLAG, groups);
		return g;
	}

	@Test
	void everyEdgeGetsAnAxisParallelRouteFromBorderToBorderAroundOtherNodes()
	{
		Graph2 g = new Graph2();
		Node2 a = node(g, 0, 0, 30, 30);
		Node2 b = node(g, 200, 0, 30, 30);
		// The blocker spans 100..130 by -5..35 and covers the full height of a and b between them.
		Node2 blocker = node(g, 100, -5, 30, 40);
		Node2 c = node(g, 90, 150, 40, 20);
		Edge2[] edges = {g.createEdge(a, b), g.createEdge(a, c), g.createEdge(c, b)};

		new Router().doLayout(g);

		assertRoutedAround(g);
		// the straight line from a to b crosses the blocker, so that route bends around it
		assertTrue(points(g, edges[0]).size() > 2);
	}

	@Test
	void atSpacingZeroOrBelowRoutesStillGoAroundOtherNodes()
	{
		for (double spacing : new double[] {0, -5}) {
			Graph2 g = new Graph2();
			g.createEdge(node(g, 0, 0, 40, 40), node(g, 300, 0, 40, 40));
			// The blocker spans 150..190 by -20..60, taller than both end nodes and right between
			// them.
			node(g, 150, -20, 40, 80);
			Router router = new Router();
			router.getSettings().setSpacing(spacing);

			router.doLayout(g);

			assertRoutedAround(g);
		}
	}

	@Test
	void aRouteLeavesItsGroupAroundTheOtherMember()
	{
		Graph2 g = groupGraph();

		new Router().doLayout(g);

		assertRoutedAround(g);
	}

	@Test
	void portConstraintSidesAreKeptAndOverlappingNodesAreJoinedStraight()
	{
		Graph2 g = new Graph2();
		Node2 a = node(g, 0, 0, 30, 30);
		Node2 b = node(g, 200, 0, 30, 30);
		// c spans 210..240 by 10..40 and so overlaps b at 200..230 by 0..30.
		Node2 c = node(g, 210, 10, 30, 30);
		Edge2 ab = g.createEdge(a, b);
		Edge2 bc = g.createEdge(b, c);
		EdgeFlagMap sources = DataMapFactory.createEdgeFlagMap();
		EdgeFlagMap targets = DataMapFactory.createEdgeFlagMap();
		// The two flags fix the sides of ab. The assertions expect it to leave a at y 30, its
		// bottom, and enter b at y 0, its top.
		sources.set(ab, EdgeFlags.of((byte) 2));
		targets.set(ab, EdgeFlags.of((byte) 1));
		g.setData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, sources);
		g.setData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, targets);

		new Router().doLayout(g);

		List pts = points(g, ab);
		assertEquals(30d, ((Point2) pts.get(0)).y, "leaves a at its bottom: " + pts);
		assertEquals(0d, ((Point2) pts.get(pts.size() - 1)).y, "enters b at its top: " + pts);
		// For the overlapping pair, the route is just the two centres.
		assertEquals(List.of(g.centerOf(b), g.centerOf(c)), points(g, bc));
	}

	@Test
	void edgesOfOneGroupShareTheirTrunkAndTheGraphMapsComeBack()
	{
		// The same graph is built twice, and only the second run attaches the group map under
		// SOURCE_GROUP_KEY.
		for (boolean grouped : new boolean[] {false, true}) {
			Graph2 g = new Graph2();
			Node2 s = node(g, 0, 0, 30, 30);
			Node2 b = node(g, 300, -100, 30, 30);
			Node2 c = node(g, 300, 100, 30, 30);
			Edge2 sb = g.createEdge(s, b);
			Edge2 sc = g.createEdge(s, c);
			EdgeFlagMap sides = DataMapFactory.createEdgeFlagMap();
			// Only the source side of sb and the target side of sc get flags; both edges share id
			// "g".
			sides.set(sb, EdgeFlags.of((byte) 4));
			g.setData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, sides);
			EdgeFlagMap targetSides = DataMapFactory.createEdgeFlagMap();
			targetSides.set(sc, EdgeFlags.of((byte) 8));
			g.setData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, targetSides);
			EdgeFlagMap ids = DataMapFactory.createEdgeFlagMap();
			ids.set(sb, "g");
			ids.set(sc, "g");
			if (grouped) {
				g.setData(FamilyKeys.SOURCE_GROUP_KEY, ids);
			}

			new Router().doLayout(g);

			List first = points(g, sb), second = points(g, sc);
			// grouped, the edge to c leaves with the edge to b, along its first piece
			assertEquals(grouped, first.get(0).equals(second.get(0))
				&& ((Point2) first.get(1)).y == ((Point2) second.get(1)).y, first + " " + second);
			// After the layout, the data under SOURCE_GROUP_KEY is what the test set, or null
			// without grouping, and nothing remains under Settings.ROUTING_KEY.
			assertEquals(grouped ? ids : null, g.getData(FamilyKeys.SOURCE_GROUP_KEY));
			assertEquals(null, g.getData(Settings.ROUTING_KEY));
		}
	}

	@Test
	void reroutingMovesAnEdgeOffARouteItLiesOn()
	{
		for (boolean rerouting : new boolean[] {false, true}) {
			Graph2 g = new Graph2();
			Node2 a = node(g, 0, 0, 30, 30);
			Node2 b = node(g, 200, 0, 30, 30);
			Edge2 e1 = g.createEdge(a, b);
			// Two edges with the same ends would get the same route unless rerouting moves one of
			// them.
			Edge2 e2 = g.createEdge(a, b);
			Router router = new Router();
			router.getSettings().setReroutingEnabled(rerouting);

			router.doLayout(g);

			// Without rerouting, the two point lists are equal; with it, they differ.
			assertEquals(!rerouting, points(g, e1).equals(points(g, e2)), points(g, e1) + " " + points(g, e2));
		}
	}

	@Test
	void modeTwoRoutesOnlyTheSelectedEdgesAndTheSettingsModeNamesTheFreeSides()
	{
		Graph2 g = new Graph2();
		Node2 a = node(g, 0, 0, 30, 30);
		Node2 b = node(g, 200, 0, 30, 30);
		Node2 c = node(g, 0, 200, 30, 30);
		Edge2 ab = g.createEdge(a, b);
		Edge2 ac = g.createEdge(a, c);
		EdgeFlagMap chosen = DataMapFactory.createEdgeFlagMap();
		chosen.setBool(ab, true);
		g.addData("chosen", chosen);

		Router router = new Router();
		// With router mode 2 and data key "chosen", only ab is routed. With settings mode 3, the
		// assertions expect ab to end on the top or bottom of a and b.
		router.getSettings().setMode((byte) 3);
		router.setMode((byte) 2);
		router.setDataKey("chosen");
		router.doLayout(g);

		assertEquals(2, points(g, ac).size(), "the edge left out keeps its straight path");
		List route = points(g, ab);
		Point2 first = (Point2) route.get(0);
		Point2 last = (Point2) route.get(route.size() - 1);
		assertTrue(first.y == 0 || first.y == 30, "leaves a at its top or bottom");
		assertTrue(last.y == 0 || last.y == 30, "enters b at its top or bottom");
		assertTrue(route.size() > 2);
	}
}
