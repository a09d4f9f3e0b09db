package graphml.io;

import app.io.graphml.output.WriterConfigurator;
import graphml.io2.WriteContext;

/**
 * Stand-in: the port writer; edges, their paths and ports are written by the core and the graphics
 * data (DiagramAttributesHandler), so it registers nothing.
 */
class PortWriter implements WriterConfigurator
{
  PortWriter(ExtendedGraphMLHandler handler)
  {
  }

  public void configure(WriteContext writer)
  {
  }
}
