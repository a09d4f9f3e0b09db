package graphml.io2;

/**
 * Runs before each node element is started and may set attributes of it through the write
 * context's data.
 */
public abstract class GraphMLInitializer {
  /**
   * Runs after the node is entered and before its element starts, so the data it sets become
   * attributes.
   */
  public abstract void markGroupFolders(SetupContext setup);
}
