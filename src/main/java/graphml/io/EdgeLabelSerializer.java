package graphml.io;

import app.diagram.layout.EdgeLabel;
import app.diagram.layout.EdgeRealizer;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/**
 * Writes each label of an edge as {@code <y:EdgeLabel modelPosition fontFamily fontSize fontStyle
 * textColor>text</y:EdgeLabel>}.
 */
class EdgeLabelSerializer implements Serializer
{
  /** The names of the edge label positions, by their value. */
  static final String[] POSITIONS = {"center", "source", "target"};

  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof EdgeRealizer)
    {
      EdgeRealizer r = (EdgeRealizer)realizer;
      for(int i = 0; i < r.labelCount(); i++)
      {
        EdgeLabel label = r.getLabel(i);
        out.write("EdgeLabel", Link.Y_NS);
        // The model position indexes POSITIONS, so only values 0 to 2 can be written;
        // DefaultEdgeLabelParser reads the name back with the same table.
        out.attribute("modelPosition", POSITIONS[label.getModelPosition()]);
        NodeLabelSerializer.writeFont(label, out);
        if(label.getTextColor() != null)
        {
          out.attribute("textColor", DefaultValueSerializer.of(context).toText(label.getTextColor()));
        }
        // The label text is written as element content, which the parser reads back with
        // getTextContent.
        out.text(label.getText());
        out.end();
      }
    }
  }
}
