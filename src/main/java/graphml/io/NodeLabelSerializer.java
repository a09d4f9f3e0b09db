package graphml.io;

import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/** Writes each label of a node as {@code <y:NodeLabel textColor>text</y:NodeLabel>}. */
class NodeLabelSerializer implements Serializer
{
  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof NodeRealizer)
    {
      NodeRealizer r = (NodeRealizer)realizer;
      for(int i = 0; i < r.labelCount(); i++)
      {
        NodeLabel label = r.getLabel(i);
        out.write("NodeLabel", Link.Y_NS);
        out.attribute("textColor", DefaultValueSerializer.of(context).toText(label.getTextColor()));
        out.text(label.getText());
        out.end();
      }
    }
  }
}
