/*
 * Tests for ChainLayouter. Each test builds a Graph2 of 30 by 30 nodes, runs doLayout and then
 * checks the results: node and edge counts, the vertical order of the nodes, the direction of
 * edges after a cycle is broken, what an inner layouter reads under the configured key, and how a
 * group's box is fitted around its members.
 */
package layout.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Insets2;
import app.geom.Rect;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import app.util.Providers;
import graph.edit.DataMapFactory;
import java.time.Duration;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Layouter2;
import layout.grouping.LayoutKeys;
import org.junit.jupiter.api.Test;

class ChainLayouterTest {

  /**
   * Creates count nodes, each 30 by 30. Later assertions rely on that size, as in b's y plus 30
   * and the group bottom b.y + 30 + 10.
   */
  private static Node2[] nodes(Graph2 g, int count) {
    Node2[] n = new Node2[count];
    for (int i = 0; i < count; i++) {
      n[i] = g.createNode();
      g.setSize(n[i], 30, 30);
    }
    return n;
  }

  @Test
  void chainsLieInOrderThroughTheLayersAndTheCycleIsBrokenAtItsBackEdge() {
    Graph2 g = new Graph2();
    // a b c d e f g; chain a-b-c-d with the cycle b-c-d-b, e has the in-edges a-e and f-e
    Node2[] n = nodes(g, 7);
    // Each pair is the source index, then the target index, into n. Pair 3 is d-b, the edge that
    // closes the cycle b-c-d, so e[3] is the back edge.
    int[][] ends = {{0, 1}, {1, 2}, {2, 3}, {3, 1}, {0, 4}, {5, 4}, {4, 6}};
    Edge2[] e = new Edge2[ends.length];
    for (int i = 0; i < ends.length; i++) {
      e[i] = g.createEdge(n[ends[i][0]], n[ends[i][1]]);
    }

    new ChainLayouter().doLayout(g);

    assertEquals(7, g.nodeCount());
    assertEquals(7, g.edgeCount());
    // After the layout, d is still the source of the back edge, so the edge is not left turned
    // around.
    assertSame(n[3], e[3].source());
    assertTrue(g.getY(n[0]) < g.getY(n[1]));
    assertTrue(g.getY(n[1]) < g.getY(n[2]));
    assertTrue(g.getY(n[2]) < g.getY(n[3]), "the back edge d-b points up");
    assertTrue(g.getY(n[4]) > g.getY(n[0]) && g.getY(n[4]) > g.getY(n[5]));
    assertTrue(g.getY(n[6]) > g.getY(n[4]));
    // the reversed edge keeps its ends: its path starts at d and ends at b
    assertEquals(g.getY(n[3]), g.sourcePoint(e[3]).y, 15.0);
    assertEquals(g.getY(n[1]) + 30, g.targetPoint(e[3]).y, 15.0);
  }

  @Test
  void aSelfLoopAsTheFirstInEdgeStartsNoEndlessChain() {
    // a lone node with a self-loop; and a-b with b-b made before a-b
    Graph2 lone = new Graph2();
    Node2[] n = nodes(lone, 1);
    lone.createEdge(n[0], n[0]);
    Graph2 g = new Graph2();
    Node2[] ab = nodes(g, 2);
    // The self-loop b-b is made before a-b, so it is b's first in-edge. assertTimeoutPreemptively
    // fails the test after 10 seconds if the layouter keeps following that loop.
    g.createEdge(ab[1], ab[1]);
    g.createEdge(ab[0], ab[1]);

    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
      new ChainLayouter().doLayout(lone);
      new ChainLayouter().doLayout(g);
    });
    assertEquals(1, lone.edgeCount());
    assertEquals(2, g.edgeCount());
    assertTrue(g.getY(ab[0]) < g.getY(ab[1]));
  }

  @Test
  void theInnerLayouterGetsTheEdgesTheCoreLeftUnderTheKeyAndGroupsAreFitted() {
    Graph2 g = new Graph2();
    // G a b c d; a and b inside the group node G, the cycle a-b-c-d-a, the group edge d-G
    Node2[] n = nodes(g, 5);
    NodeMapping ids = DataMapFactory.newNodeMapping();
    NodeMapping parents = DataMapFactory.newNodeMapping();
    NodeMapping flags = DataMapFactory.newNodeMapping();
    NodeMapping insets = DataMapFactory.newNodeMapping();
    for (int i = 0; i < n.length; i++) {
      ids.set(n[i], "n" + i);
    }
    // Parents are given by the "n" plus index ids, so a and b both name G as their parent. G alone
    // is flagged as a group, with insets of 10 on every side.
    parents.set(n[1], "n0");
    parents.set(n[2], "n0");
    flags.setBool(n[0], true);
    insets.set(n[0], new Insets2(10, 10, 10, 10));
    g.addData(LayoutKeys.GROUP_DATA, ids);
    g.addData(LayoutKeys.GROUP_PARENT, parents);
    g.addData(LayoutKeys.GROUP_FLAG, flags);
    g.addData(LayoutKeys.NODE_INSETS_KEY, insets);
    Edge2 ab = g.createEdge(n[1], n[2]);
    g.createEdge(n[2], n[3]);
    g.createEdge(n[3], n[4]);
    Edge2 da = g.createEdge(n[4], n[1]);
    Edge2 group = g.createEdge(n[4], n[0]);
    // The constant TRUE map marks every edge under "chosen". The inner layouter records what it
    // reads for a-b, d-a and d-G, and the original map must be back under the key afterwards.
    AttributeMap before = Providers.constant(Boolean.TRUE);
    g.addData("chosen", before);
    final boolean[] selected = new boolean[3];

    ChainLayouter layouter = new ChainLayouter();
    layouter.setKey("chosen");
    layouter.setInnerLayouter(new Layouter2() {
      public boolean canLayout(Graph2 graph) {
        return true;
      }

      public void doLayout(Graph2 graph) {
        AttributeMap edges = graph.getData("chosen");
        selected[0] = edges.getBool(ab);
        selected[1] = edges.getBool(da);
        selected[2] = edges.getBool(group);
      }
    });
    layouter.doLayout(g);

    assertFalse(selected[0]);
    assertFalse(selected[1]);
    assertTrue(selected[2]);
    assertSame(before, g.getData("chosen"));
    assertSame(n[0], g.firstNode(), "the group node hidden during the run is first again");
    assertEquals(5, g.nodeCount());
    Rect box = g.boundsOf(n[0]);
    Rect a = g.boundsOf(n[1]);
    Rect b = g.boundsOf(n[2]);
    // The fitted box is the members' box widened by the inset of 10. Its top is a.y - 10 because a
    // lies above b, and its bottom is b's y, plus the height 30, plus 10.
    assertEquals(Math.min(a.x, b.x) - 10, box.x, 1e-9);
    assertEquals(a.y - 10, box.y, 1e-9);
    assertEquals(b.y + 30 + 10, box.y + box.height, 1e-9);
  }

  @Test
  void aReversedEdgeWithoutHintsInTheHintMapIsLaidOut() {
    Graph2 g = new Graph2();
    Node2[] n = nodes(g, 2);
    g.createEdge(n[0], n[1]);
    Edge2 back = g.createEdge(n[1], n[0]);
    // The hint map under HINTS_KEY is empty, so the reversed edge b-a has no entry. The layout
    // must still finish and leave n[1] as that edge's source.
    g.addData(ConstraintKind.HINTS_KEY, DataMapFactory.newNodeMapping());

    new ChainLayouter().doLayout(g);

    assertEquals(2, g.edgeCount());
    assertSame(n[1], back.source());
  }
}
