/*
 * Reads a node realizer's y:Fill and y:BorderStyle elements back into its fill colour, line colour
 * and line type; any other element or realizer is left as it is.
 */
package graphml.io;

import app.diagram.layout.NodeRealizer;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads a node's fill and border, as {@link FillSerializer} and {@link BorderSerializer} write them. */
class FillDeserializer implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(!(realizer instanceof NodeRealizer))
    {
      return;
    }
    NodeRealizer r = (NodeRealizer)realizer;
    // An absent hasColor counts as coloured, since the DOM getAttribute gives an empty string for
    // it; only the literal "false" clears the colour.
    boolean colored = !"false".equals(element.getAttribute("hasColor"));
    if("Fill".equals(element.getLocalName()))
    {
      r.setFillColor(colored ? DefaultValueSerializer.colorOf(element.getAttribute("color")) : null);
    }
    else if("BorderStyle".equals(element.getLocalName()))
    {
      r.setLineColor(colored ? DefaultValueSerializer.colorOf(element.getAttribute("color")) : null);
      // The type name and the width, with 1 passed as the default to Step.number, pick the line
      // type together.
      r.setLineType(DefaultValueSerializer.lineTypeOf(element.getAttribute("type"),
        (float)Step.number(element, "width", 1)));
    }
  }
}
