package graphml.io;

import app.diagram.layout.ShapeNodeRealizer;
import graphml.io2.ParseContext;

import java.util.Arrays;

import org.w3c.dom.Element;

/** Reads the shape of a shape node; an unknown type keeps the realizer's shape. */
class ShapeDeserializer implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(realizer instanceof ShapeNodeRealizer && "Shape".equals(element.getLocalName()))
    {
      // The index in TYPES is the shape type value; an unknown or absent name gives -1 and keeps
      // the shape.
      int type = Arrays.asList(ShapeSerializer.TYPES).indexOf(element.getAttribute("type"));
      if(type >= 0)
      {
        ((ShapeNodeRealizer)realizer).setShapeType((byte)type);
      }
    }
  }
}
