package graphml.io;

import app.diagram.layout.ShapeNodeRealizer;

/** Writes and reads shape node realizers. */
class ShapeRealizerIO extends RealizerIO
{
  ShapeRealizerIO()
  {
    super(ShapeNodeRealizer.class);
  }

  /**
   * Creates the shape node realizer that the element's child elements are read into.
   */
  protected Object createRealizer()
  {
    return new ShapeNodeRealizer();
  }
}
