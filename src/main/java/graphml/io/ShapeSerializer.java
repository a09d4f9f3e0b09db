package graphml.io;

import app.diagram.layout.ShapeNodeRealizer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes the shape of a shape node as {@code <y:Shape type>}. */
class ShapeSerializer implements Serializer
{
  /**
   * The index is the shape type value, so a shape type has to lie in 0 to 4.
   */
  static final String[] TYPES = {"rectangle", "roundrectangle", "ellipse", "diamond", "triangle"};

  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof ShapeNodeRealizer)
    {
      out.write("Shape", Link.Y_NS);
      out.attribute("type", TYPES[((ShapeNodeRealizer)realizer).getShapeType()]);
      out.end();
    }
  }
}
