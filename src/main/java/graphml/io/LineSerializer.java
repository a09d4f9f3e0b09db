/*
 * Writes an edge realizer's line colour, line type name and width as a y:LineStyle element, the
 * counterpart of LineDeserializer; other realizers produce nothing.
 */
package graphml.io;

import app.diagram.layout.EdgeRealizer;
import app.io.graphml.output.ValueSerializer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes an edge's line as {@code <y:LineStyle color type width>}. */
class LineSerializer implements Serializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof EdgeRealizer)
    {
      EdgeRealizer r = (EdgeRealizer)realizer;
      ValueSerializer values = DefaultValueSerializer.of(context);
      out.write("LineStyle", Link.Y_NS);
      out.attribute("color", values.toText(r.getLineColor()));
      // The type is only a style name such as "dashed"; the width goes separately, so lineTypeOf
      // can rebuild the line type on read.
      out.attribute("type", values.toText(r.getLineType()));
      out.write("width", r.getLineType().getLineWidth());
      out.end();
    }
  }
}
