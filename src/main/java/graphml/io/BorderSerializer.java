/*
 * Writes a node realizer's border as a y:BorderStyle element with hasColor, color, type and width,
 * which FillDeserializer reads back; other realizers produce nothing.
 */
package graphml.io;

import app.diagram.layout.NodeRealizer;
import app.io.graphml.output.ValueSerializer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes a node's border as {@code <y:BorderStyle color type width>}. */
class BorderSerializer implements Serializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof NodeRealizer)
    {
      NodeRealizer r = (NodeRealizer)realizer;
      ValueSerializer values = DefaultValueSerializer.of(context);
      out.write("BorderStyle", Link.Y_NS);
      // A hasColor of "false" with no color attribute marks a border without colour, and
      // FillDeserializer then sets the line colour to null.
      out.attribute("hasColor", String.valueOf(r.getLineColor() != null));
      if(r.getLineColor() != null)
      {
        out.attribute("color", values.toText(r.getLineColor()));
      }
      out.attribute("type", values.toText(r.getLineType()));
      out.write("width", r.getLineType().getLineWidth());
      out.end();
    }
  }
}
