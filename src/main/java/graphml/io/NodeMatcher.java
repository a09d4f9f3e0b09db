package graphml.io;

import org.w3c.dom.Node;

/**
 * Decides whether a DOM node matches.
 */
interface NodeMatcher
{
  /**
   * Returns whether this matcher matches the given
   * node.
   */
  public boolean matches(Node n);
}
