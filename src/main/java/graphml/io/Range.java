package graphml.io;

import app.diagram.layout.GenericEdgeRealizer;

/** Writes and reads generic edge realizers. */
class Range extends RealizerIO
{
  Range()
  {
    super(GenericEdgeRealizer.class);
  }

  /**
   * Creates the generic edge realizer that the element's child elements are read into.
   */
  protected Object createRealizer()
  {
    return new GenericEdgeRealizer();
  }
}
