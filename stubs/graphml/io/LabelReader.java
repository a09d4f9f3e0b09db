package graphml.io;

import graphml.io2.AbstractNodeParseHandler;
import graphml.io2.ParseEvent;

/**
 * Stand-in: the label element reader of node elements; the realizers and their labels and ports are read
 * from the graphics data (DiagramAttributesHandler), so it reads nothing of the node element.
 */
class LabelReader extends AbstractNodeParseHandler
{
  LabelReader(ExtendedGraphMLHandler handler)
  {
  }

  public void handleNode(ParseEvent event)
  {
  }
}
