/*
 * Writes an edge realizer's source and target arrows as a y:Arrows element, formatted by the
 * write's value serializer; other realizers produce nothing.
 */
package graphml.io;

import app.diagram.layout.EdgeRealizer;
import app.io.graphml.output.ValueSerializer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes an edge's arrows as {@code <y:Arrows source target>}. */
class ArrowSerializer implements Serializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof EdgeRealizer)
    {
      EdgeRealizer r = (EdgeRealizer)realizer;
      // Without a registered value serializer, DefaultValueSerializer writes each arrow by its
      // type name, such as "delta".
      ValueSerializer values = DefaultValueSerializer.of(context);
      out.write("Arrows", Link.Y_NS);
      out.attribute("source", values.toText(r.getSourceArrow()));
      out.attribute("target", values.toText(r.getTargetArrow()));
      out.end();
    }
  }
}
