package graphml.io2;

/**
 * What the initializers see of a write before an element is started.
 */
public interface SetupContext {
  /**
   * WriteContext implements this by returning itself.
   */
  WriteContext getWriteContext();
}
