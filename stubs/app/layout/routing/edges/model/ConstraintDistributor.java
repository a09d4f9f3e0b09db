package app.layout.routing.edges.model;

import app.reflect.NodeMapping;

/**
 * Stand-in (plain, for the orthogonal layout core that the tree lacks): spreads the port
 * candidates and edge styles of the edges over the core's own edges. The plain core lays out the
 * edges themselves, so there is nothing to spread.
 */
public final class ConstraintDistributor {

  private ConstraintDistributor() {
  }

  public static void distribute(LayoutGraph layoutGraph, NodeMapping constraints,
      NodeMapping styles) {
  }
}
