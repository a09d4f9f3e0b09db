/*
 * Builds an edge label from a y:EdgeLabel element. The text content becomes the label text, a
 * non-empty textColor sets the colour, and the node label reader sets position and font by the
 * edge position names.
 */
package graphml.io;

import app.diagram.layout.EdgeLabel;
import app.io.graphml.input.EdgeLabelParser;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads an edge label's text, text colour, position and font. */
class DefaultEdgeLabelParser implements EdgeLabelParser
{
  public EdgeLabel parseEdgeLabel(Element element, ParseContext context)
  {
    EdgeLabel label = new EdgeLabel(element.getTextContent());
    if(element.getAttribute("textColor").length() > 0)
    {
      label.setTextColor(DefaultValueSerializer.colorOf(element.getAttribute("textColor")));
    }
    NodeLabelDeserializer.readPositionAndFont(element, label, EdgeLabelSerializer.POSITIONS);
    return label;
  }
}
