package graphml.io;

import app.diagram.layout.NodeRealizer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes a node's fill as {@code <y:Fill color>}; a node without fill gets no colour. */
class FillSerializer implements Serializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof NodeRealizer)
    {
      NodeRealizer r = (NodeRealizer)realizer;
      out.write("Fill", Link.Y_NS);
      // hasColor false marks a node without fill, which FillDeserializer reads back as a null fill
      // colour.
      out.attribute("hasColor", String.valueOf(r.getFillColor() != null));
      if(r.getFillColor() != null)
      {
        out.attribute("color", DefaultValueSerializer.of(context).toText(r.getFillColor()));
      }
      out.end();
    }
  }
}
