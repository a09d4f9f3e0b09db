package app.layout.grouping;

import app.reflect.AttributeMap;
import app.reflect.Node2;
import layout.Graph2;

/**
 * Stand-in (plain, for the grouping part of the orthogonal layout core that the tree lacks): which
 * nodes of a graph are group nodes, read under {@link GroupingKeys#GROUP_KEY}.
 */
public class Grouping {

  private AttributeMap groups;

  public Grouping(Graph2 graph) {
    groups = graph.getData(GroupingKeys.GROUP_KEY);
  }

  public boolean isGroupNode(Node2 node) {
    return groups != null && groups.getBool(node);
  }

  /** Lets go of the graph's data. */
  public void dispose() {
    groups = null;
  }
}
