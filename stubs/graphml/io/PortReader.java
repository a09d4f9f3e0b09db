package graphml.io;

import graphml.io2.AbstractNodeParseHandler;
import graphml.io2.ParseEvent;

/**
 * Stand-in: the port element reader of node elements; the realizers and their labels and ports are read
 * from the graphics data (DiagramAttributesHandler), so it reads nothing of the node element.
 */
class PortReader extends AbstractNodeParseHandler
{
  PortReader(ExtendedGraphMLHandler handler)
  {
  }

  public void handleNode(ParseEvent event)
  {
  }
}
