/*
 * Reads an edge realizer's y:LineStyle and y:Arrows elements back into its line colour, line type
 * and arrows; other elements and realizers are ignored.
 */
package graphml.io;

import app.diagram.layout.EdgeRealizer;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads an edge's line and arrows, as {@link LineSerializer} and {@link ArrowSerializer} write them. */
class LineDeserializer implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(!(realizer instanceof EdgeRealizer))
    {
      return;
    }
    EdgeRealizer r = (EdgeRealizer)realizer;
    if("LineStyle".equals(element.getLocalName()))
    {
      // An empty or absent color yields null through colorOf, leaving the edge without a line
      // colour.
      r.setLineColor(DefaultValueSerializer.colorOf(element.getAttribute("color")));
      r.setLineType(DefaultValueSerializer.lineTypeOf(element.getAttribute("type"),
        (float)Step.number(element, "width", 1)));
    }
    else if("Arrows".equals(element.getLocalName()))
    {
      // Unknown or absent arrow names fall back to no arrow.
      r.setSourceArrow(DefaultValueSerializer.arrowOf(element.getAttribute("source")));
      r.setTargetArrow(DefaultValueSerializer.arrowOf(element.getAttribute("target")));
    }
  }
}
