package app.diagram.layout;

import graph.edit.NodeFilter;

class RejectAllFilter implements NodeFilter {

  private final NodeFilterHost this$0;

  RejectAllFilter(NodeFilterHost host) {
    this$0 = host;
  }

  /**
   * Rejects every object, whatever its type or state.
   */
  public final boolean accepts (final Object n) {
    return false;
  }
}
