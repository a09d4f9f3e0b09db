package graphml.io;

import app.diagram.layout.GenericNodeRealizer;

/** Writes and reads generic node realizers. */
class NodeRealizerIO extends RealizerIO
{
  NodeRealizerIO()
  {
    super(GenericNodeRealizer.class);
  }

  /**
   * Creates the generic node realizer that the element's child elements are read into.
   */
  protected Object createRealizer()
  {
    return new GenericNodeRealizer();
  }
}
