package graphml.io;

import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads a node label into a new label of the node. */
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
      ((NodeRealizer)realizer).addLabel(label);
    }
  }
}
