package app.binding;

import java.awt.Component;

/**
 * A {@link WidthMeasurer} which measures the minimum width of a component.
 */
final class MinWidthMeasurer implements WidthMeasurer {

  /**
   * Private constructor: no instance can be made from outside this class.
   */
  private MinWidthMeasurer() {}

  /**
   * Gets the minimum width for the specified component.
   * @param c A {@link Component} instance whose minimum requisition width is requested.
   * @return Returns the minimum width for the specified component.
   */
  public int measureMinWidth(Component c) {
    // Returns only the width of the component's minimum size; the height is ignored.
    return c.getMinimumSize().width;
  }
}
