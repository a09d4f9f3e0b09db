package app.diagram.layout;

/**
 * Supplies a LayoutNode for a given GraphContext.
 */
public interface PathCalculator {

  public abstract LayoutNode provide (GraphContext ctx);
  
}
