package app.layout.core;

import app.geom.Insets2;
import app.geom.Rect;
import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.Graph2;
import layout.Layouter2;
import layout.grouping.FamilyGrouping;
import layout.grouping.LayoutKeys;

/**
 * Sets each group node of a grouped graph (see layout.grouping) around its members as they lie,
 * inner groups first, grown by the group's insets under LayoutKeys.NODE_INSETS_KEY. Other nodes
 * and empty groups stay; a flat graph is left as it is.
 */
public class LayoutOptions implements Layouter2 {
  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
    if (!FamilyGrouping.supports(graph)) {
      return;
    }
    FamilyGrouping grouping = new FamilyGrouping(graph);
    AttributeMap insets = graph.getData(LayoutKeys.NODE_INSETS_KEY);
    for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
      // Only top-level nodes start a fit; fit recurses into members, so each group is sized once.
      if (grouping.getParent(nc.node()) == null) {
        fit(graph, grouping, insets, nc.node());
      }
    }
    grouping.finish();
  }

  private static void fit(Graph2 graph, FamilyGrouping grouping, AttributeMap insets, Node2 node) {
    EdgeList members = grouping.getChildren(node);
    // A node that is not a group, or an empty group, keeps its box, which also ends the recursion.
    if (!grouping.isFolder(node) || members.isEmpty()) {
      return;
    }
    // These start at the extremes so that the first member's box sets all four bounds.
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
    double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (NodeCursor2 nc = members.cursor(); nc.ok(); nc.next()) {
      // Inner groups are fitted before their box is read, so the outer group covers their final
      // size.
      fit(graph, grouping, insets, nc.node());
      Rect box = graph.boundsOf(nc.node());
      minX = Math.min(minX, box.getX());
      minY = Math.min(minY, box.getY());
      maxX = Math.max(maxX, box.getX() + box.getWidth());
      maxY = Math.max(maxY, box.getY() + box.getHeight());
    }
    // A group with no insets entry, or a graph with no insets map, hugs its members exactly.
    Insets2 in = insets == null ? null : (Insets2) insets.get(node);
    if (in != null) {
      minX -= in.left;
      minY -= in.top;
      maxX += in.right;
      maxY += in.bottom;
    }
    graph.setLocation(node, minX, minY);
    graph.setSize(node, maxX - minX, maxY - minY);
  }
}
