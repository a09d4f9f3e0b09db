package graphml.io2;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Creates the nodes, edges and ports of the graph being read.
 */
public interface NodeFactory {
  Node2 createNode(ParseContext context);

  Edge2 createEdge(ParseContext context, Node2 source, Key2 sourcePort, Node2 target,
      Key2 targetPort);

  /**
   * Each port is made for a single node, and that node is the one passed in.
   */
  Key2 createKey(ParseContext context, Node2 node);
}
