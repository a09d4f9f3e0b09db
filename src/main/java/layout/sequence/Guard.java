package layout.sequence;

import layout.Graph2;

/**
 * Guard constants of the chain layouter: the flag is always false and the check never holds, so
 * the branches they guard do not run.
 */
final class Guard {
  static final boolean STOP = false;

  boolean check(Graph2 graph) {
    // Ignores the graph, so a branch guarded by this check never runs.
    return false;
  }
}
