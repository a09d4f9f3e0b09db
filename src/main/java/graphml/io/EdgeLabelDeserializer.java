package graphml.io;

import app.diagram.layout.EdgeRealizer;
import app.io.graphml.input.EdgeLabelParser;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads an edge label with the edge label parser of the read into a new label of the edge. */
class EdgeLabelDeserializer implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(realizer instanceof EdgeRealizer && "EdgeLabel".equals(element.getLocalName()))
    {
      // A parser from the read's context wins over the default; each EdgeLabel element adds one
      // more label, in document order.
      EdgeLabelParser parser = (EdgeLabelParser)context.lookup(EdgeLabelParser.class);
      if(parser == null)
      {
        parser = new DefaultEdgeLabelParser();
      }
      ((EdgeRealizer)realizer).addLabel(parser.parseEdgeLabel(element, context));
    }
  }
}
