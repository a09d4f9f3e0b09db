package graphml.io2;

/**
 * Looks at the element of each node before the node is created, e.g. to set creation properties.
 */
public abstract class AbstractNodeParseHandler {
  /**
   * Called once for each node element, after the context has entered it and before the node is
   * created.
   */
  public abstract void handleNode(ParseEvent event);
}
