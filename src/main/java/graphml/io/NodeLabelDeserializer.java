/*
 * Reads y:NodeLabel elements into new labels added to a node realizer. It shares with
 * DefaultEdgeLabelParser the reading of model position and font, and each caller passes its own
 * list of position names.
 */
package graphml.io;

import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.TextLabel;
import graphml.io2.ParseContext;

import java.awt.Font;
import java.util.Arrays;

import org.w3c.dom.Element;

/**
 * Reads a node label into a new label of the node; absent attributes keep the label's defaults.
 */
class NodeLabelDeserializer implements Deserializer
{
  public void read(Element element, Object realizer, ParseContext context)
  {
    if(realizer instanceof NodeRealizer && "NodeLabel".equals(element.getLocalName()))
    {
      NodeLabel label = new NodeLabel(element.getTextContent());
      if(element.getAttribute("textColor").length() > 0)
      {
        label.setTextColor(DefaultValueSerializer.colorOf(element.getAttribute("textColor")));
      }
      readPositionAndFont(element, label, NodeLabelSerializer.POSITIONS);
      ((NodeRealizer)realizer).addLabel(label);
    }
  }

  static void readPositionAndFont(Element element, TextLabel label, String[] positions)
  {
    // The position is the attribute's index among the names, so "t" in
    // NodeLabelSerializer.POSITIONS gives 1; an unknown or absent name gives -1 and keeps the
    // label's position.
    int position = Arrays.asList(positions).indexOf(element.getAttribute("modelPosition"));
    if(position >= 0)
    {
      label.setModelPosition((byte)position);
    }
    Font font = label.getFont();
    String family = element.getAttribute("fontFamily");
    // The index matches the Font style constants, so "bold" at 1 is Font.BOLD and "bolditalic" at
    // 3 is BOLD plus ITALIC.
    int style = Arrays.asList(NodeLabelSerializer.STYLES).indexOf(element.getAttribute("fontStyle"));
    label.setFont(new Font(family.length() > 0 ? family : font.getFamily(),
      style >= 0 ? style : font.getStyle(), (int)Step.number(element, "fontSize", font.getSize())));
  }
}
