package graphml.io2;

import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * The group nesting that the writer writes as nested graphs.
 */
public interface NodeGroupSupport {
  boolean isGroupExpanded(WriteContext context, Node2 groupNode);

  /** Returns the nodes directly inside the node. */
  EdgeList getChildEdges(WriteContext context, Node2 groupNode);

  /** Returns the group the node is directly inside, or null at the top level. */
  Node2 getParentNode(WriteContext context, Node2 node);
}
