package graphml.io;

import app.diagram.layout.PolyLineEdgeRealizer;

/** Writes and reads poly-line edge realizers. */
class EdgeRealizerIO extends RealizerIO
{
  EdgeRealizerIO()
  {
    super(PolyLineEdgeRealizer.class);
  }

  protected Object createRealizer()
  {
    // A new realizer on every call, so read edges share no realizer.
    return new PolyLineEdgeRealizer();
  }
}
