package app.diagram.layout;

import java.awt.RenderingHints;

/**
 * Rendering hint key that accepts only Double values and prints a fixed description.
 */
class PaintDetailThresholdKey extends RenderingHints.Key {

  PaintDetailThresholdKey () {
    super (6001);
  }

  public final boolean isCompatibleValue (final Object val) {
    return val instanceof Double;
  }

  public String toString () {
    return "Paint detail threshold key";
  }
}
