package app.layout.grouping;

import layout.BaseLayouter;
import layout.Graph2;

/**
 * Stand-in (plain, for the grouping part of the orthogonal layout core that the tree lacks): the
 * stage that prepares group nodes for its core. The plain stage leaves the graph as it is and
 * runs the core.
 */
public class GroupStage extends BaseLayouter {

  public boolean canLayout(Graph2 graph) {
    return isLayoutable(graph);
  }

  public void doLayout(Graph2 graph) {
    initialize(graph);
  }
}
