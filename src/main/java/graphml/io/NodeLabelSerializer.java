/*
 * Writes each label of a node realizer as a y:NodeLabel element carrying its position name, font
 * and optional text colour around the label text. writeFont is shared with EdgeLabelSerializer,
 * and NodeLabelDeserializer reads both back.
 */
package graphml.io;

import app.diagram.layout.NodeLabel;
import app.diagram.layout.NodeRealizer;
import app.diagram.layout.TextLabel;
import graphml.io2.Link;
import graphml.io2.WriteContext;

/**
 * Writes each label of a node as {@code <y:NodeLabel modelPosition fontFamily fontSize fontStyle
 * textColor>text</y:NodeLabel>}.
 */
class NodeLabelSerializer implements Serializer
{
  /** The names of the node label positions, by their value. */
  static final String[] POSITIONS = {"c", "t", "b", "l", "r", "n", "s", "e", "w"};
  /**
   * Indexed by the Font style value (PLAIN 0, BOLD 1, ITALIC 2, BOLD plus ITALIC 3), so a style
   * maps to its name and back by position.
   */
  static final String[] STYLES = {"plain", "bold", "italic", "bolditalic"};

  public void write(Object realizer, Link out, WriteContext context)
  {
    if(realizer instanceof NodeRealizer)
    {
      NodeRealizer r = (NodeRealizer)realizer;
      for(int i = 0; i < r.labelCount(); i++)
      {
        NodeLabel label = r.getLabel(i);
        out.write("NodeLabel", Link.Y_NS);
        // The position byte indexes the names, so position 2 is written as "b".
        out.attribute("modelPosition", POSITIONS[label.getModelPosition()]);
        writeFont(label, out);
        // A label without text colour gets no attribute, and the reader then keeps the label's
        // default.
        if(label.getTextColor() != null)
        {
          out.attribute("textColor", DefaultValueSerializer.of(context).toText(label.getTextColor()));
        }
        out.text(label.getText());
        out.end();
      }
    }
  }

  static void writeFont(TextLabel label, Link out)
  {
    out.attribute("fontFamily", label.getFont().getFamily());
    out.attribute("fontSize", String.valueOf(label.getFont().getSize()));
    out.attribute("fontStyle", STYLES[label.getFont().getStyle()]);
  }
}
