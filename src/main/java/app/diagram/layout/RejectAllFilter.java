package app.diagram.layout;

import graph.edit.NodeFilter;

/**
 * Node filter whose accepts method returns false for every object.
 */
class RejectAllFilter implements NodeFilter {

  private final NodeFilterHost host;

  RejectAllFilter(NodeFilterHost host) {
    this.host = host;
  }

  public final boolean accepts (final Object n) {
    return false;
  }
}
