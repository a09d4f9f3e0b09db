package app.layout.routing.edges.model;

import app.reflect.NodeMapping;
import layout.Graph2;
import layout.Layouter2;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): the stage that holds the
 * edges to their port candidates (the sorted candidate lists per edge). The plain core assigns no
 * ports from candidates, so this stage leaves the graph as it is.
 */
public class ConstraintStage implements Layouter2 {

  private final NodeMapping constraints;

  public ConstraintStage(NodeMapping constraints) {
    this.constraints = constraints;
  }

  public boolean canLayout(Graph2 graph) {
    return true;
  }

  public void doLayout(Graph2 graph) {
  }
}
