/*
 * Reads node boxes from Geometry elements and edge ports and bends from Path elements into a
 * realizer. Other element names, or a realizer of the wrong kind, change nothing.
 */
package graphml.io;

import app.diagram.layout.EdgeRealizer;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.Port2;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads the geometry that {@link Heap} writes: a node's box, an edge's port offsets and bends. An
 * absent attribute keeps the realizer's value.
 */
class Step implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(realizer instanceof NodeRealizer && "Geometry".equals(element.getLocalName()))
    {
      NodeRealizer r = (NodeRealizer)realizer;
      // A missing attribute keeps the current value, e.g. only x="10" moves the box to x 10 and
      // keeps its y, width and height.
      r.setFrame(number(element, "x", r.getX()), number(element, "y", r.getY()),
        number(element, "width", r.getWidth()), number(element, "height", r.getHeight()));
    }
    else if(realizer instanceof EdgeRealizer && "Path".equals(element.getLocalName()))
    {
      EdgeRealizer r = (EdgeRealizer)realizer;
      // Unlike the box, a missing port offset becomes 0 rather than keeping the realizer's port.
      r.setSourcePort(new Port2(number(element, "sx", 0), number(element, "sy", 0)));
      r.setTargetPort(new Port2(number(element, "tx", 0), number(element, "ty", 0)));
      for(Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
      {
        if(child.getNodeType() == Node.ELEMENT_NODE && "Point".equals(child.getLocalName()))
        {
          // Bends are appended in document order after any bends the realizer already has.
          r.appendBend(number((Element)child, "x", 0), number((Element)child, "y", 0));
        }
      }
    }
  }

  static double number(Element element, String name, double absent)
  {
    String value = element.getAttribute(name);
    // An absent attribute reads as the empty string and gives the default; a non-numeric value
    // throws NumberFormatException.
    return value.length() == 0 ? absent : Double.parseDouble(value);
  }
}
