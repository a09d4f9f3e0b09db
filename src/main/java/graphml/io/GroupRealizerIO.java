package graphml.io;

import app.graph.hierarchy.GroupNode;

/** Writes and reads group node realizers. */
class GroupRealizerIO extends RealizerIO
{
  GroupRealizerIO()
  {
    super(GroupNode.class);
  }

  /**
   * Creates the group node that the element's child elements are read into.
   */
  protected Object createRealizer()
  {
    return new GroupNode();
  }
}
