/*
 * Builds small graphs by hand and checks two routines. FlowMarker.mark must flag edges whose
 * reversal leaves no cycle, and it must skip self-loops. NodeSets.select must pick nodes of which
 * no two are joined, and every node left out must be joined to a picked one.
 */
package app.flow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import org.junit.jupiter.api.Test;

class FlowMarkerTest {

  @Test
  void reversingTheMarkedEdgesLeavesNoCycleAndSelfLoopsDoNotCount() {
    Attributes g = new Attributes();
    Node2 a = g.createNode();
    Node2 b = g.createNode();
    Node2 c = g.createNode();
    g.createEdge(a, b);
    g.createEdge(b, c);
    Edge2 back = g.createEdge(c, a);
    Edge2 loop = g.createEdge(b, b);
    assertTrue(FlowCheck.hasCycle(g));

    EdgeFlagMap flags = DataMapFactory.newEdgeFlagMap();
    // On the cycle a→b→c→a with a loop at b, one flagged edge is enough, and it is the closing
    // edge c→a; the loop b→b stays unflagged.
    assertEquals(1, FlowMarker.mark(g, flags));
    assertTrue(flags.getBool(back));
    assertFalse(flags.getBool(loop));
    // After c→a becomes a→c, only the loop b→b remains, and hasCycle reports no cycle, so it does
    // not count self-loops either.
    g.changeEdge(back, a, c);
    assertFalse(FlowCheck.hasCycle(g));
  }

  @Test
  void selectTakesNoTwoJoinedNodesAndLeavesNoneOutThatCouldJoin() {
    Attributes g = new Attributes();
    Node2 hub = g.createNode();
    Node2[] leaves = {g.createNode(), g.createNode(), g.createNode()};
    for (int i = 0; i < leaves.length; i++) {
      g.createEdge(hub, leaves[i]);
    }
    EdgeList chosen = NodeSets.select(g);
    // A star has two choices that cannot be extended, the hub alone or its three leaves; select
    // must return the leaves.
    assertEquals(3, chosen.size());
    assertFalse(chosen.contains(hub));
  }
}
