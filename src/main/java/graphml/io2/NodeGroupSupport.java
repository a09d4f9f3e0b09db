package graphml.io2;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;

/**
 * The group nesting that the writer writes as nested graphs.
 */
public interface NodeGroupSupport {
  /**
   * Every method gets the write's context, so an implementation can consult the write's state and
   * providers.
   */
  boolean isGroupExpanded(WriteContext context, Node2 groupNode);

  /** Returns the nodes directly inside the node. */
  EdgeList getChildEdges(WriteContext context, Node2 groupNode);

  /** Returns the group the node is directly inside, or null at the top level. */
  Node2 getParentNode(WriteContext context, Node2 node);

  /** Returns the graph of the node's members: a folder's inner graph, else the graph written. */
  Attributes getGraphAttributes(WriteContext context, Node2 groupNode);

  /** Returns the node the edge really starts at, which a folder may stand for. */
  Node2 getSourceNode(WriteContext context, Edge2 edge);

  /** Returns the node the edge really ends at, which a folder may stand for. */
  Node2 getTargetNode(WriteContext context, Edge2 edge);
}
