package graphml.io;

import app.diagram.layout.Arrow;
import app.diagram.layout.LineType;
import app.io.graphml.output.ValueSerializer;
import graphml.io2.WriteContext;

import java.awt.BasicStroke;
import java.awt.Color;

/**
 * Writes the values of the realizers' attributes: a colour as #RRGGBB (#RRGGBBAA when not
 * opaque), a line type as "line", "dashed" or "dotted", an arrow by its type name; reads them back
 * with the static methods.
 */
class DefaultValueSerializer implements ValueSerializer
{
  private static final String[] ARROWS = {"none", "standard", "delta", "white_delta", "diamond", "plain"};
  private static final Arrow[] ARROW_VALUES = {Arrow.NONE, Arrow.STANDARD, Arrow.DELTA,
    Arrow.WHITE_DELTA, Arrow.DIAMOND, Arrow.PLAIN};

  public String toText(Object value)
  {
    if(value instanceof Color)
    {
      Color c = (Color)value;
      String text = String.format("#%02X%02X%02X", c.getRed(), c.getGreen(), c.getBlue());
      // Opaque red is #FF0000; at alpha 128 it is #FF000080, alpha last, as colorOf reads it.
      return c.getAlpha() == 255 ? text : text + String.format("%02X", c.getAlpha());
    }
    if(value instanceof LineType)
    {
      float[] dash = ((LineType)value).getDashArray();
      // Dotted when the first dash is shorter than twice the width: at width 2, dashes {2, 4} are
      // dotted and {10, 5} dashed.
      return dash == null ? "line" : dash[0] < 2 * ((LineType)value).getLineWidth() ? "dotted" : "dashed";
    }
    if(value instanceof Arrow)
    {
      // The arrow's type is the index into ARROWS; a type outside 0 to 5 throws
      // ArrayIndexOutOfBoundsException.
      return ARROWS[((Arrow)value).getType()];
    }
    return String.valueOf(value);
  }

  /** The value serializer of the write, or this default one. */
  static ValueSerializer of(WriteContext context)
  {
    ValueSerializer values = (ValueSerializer)context.getHandler(ValueSerializer.class);
    return values != null ? values : new DefaultValueSerializer();
  }

  /** The colour of the text, or null for an empty text. */
  static Color colorOf(String text)
  {
    if(text.length() == 0)
    {
      return null;
    }
    // Skips the leading '#'; a text that is not hex throws NumberFormatException.
    long v = Long.parseLong(text.substring(1), 16);
    // More than seven characters means #RRGGBBAA: "#FF000080" is red at alpha 128; #RRGGBB goes
    // through Color(int), which is opaque.
    return text.length() > 7 ? new Color((int)(v >> 24) & 0xFF, (int)(v >> 16) & 0xFF, (int)(v >> 8) & 0xFF, (int)v & 0xFF)
      : new Color((int)v);
  }

  /** The line type of the given style name and width. */
  static LineType lineTypeOf(String type, float width)
  {
    LineType[] known = {LineType.LINE_1, LineType.LINE_2, LineType.LINE_3, LineType.DASHED_1,
      LineType.DASHED_2, LineType.DOTTED_1, LineType.DOTTED_2};
    DefaultValueSerializer values = new DefaultValueSerializer();
    for(int i = 0; i < known.length; i++)
    {
      // Reuses a shared line type when width and style name both match, so known styles read back
      // to the same objects.
      if(known[i].getLineWidth() == width && values.toText(known[i]).equals(type))
      {
        return known[i];
      }
    }
    // Dashed at width 2 gives dashes {10, 5}, dotted gives {2, 4}; toText reads both back as the
    // same style names.
    float[] dash = "dashed".equals(type) ? new float[] {5 * width, 2.5f * width}
      : "dotted".equals(type) ? new float[] {width, 2 * width} : null;
    // An unknown style name gets no dash array and draws as a solid line.
    return LineType.createLineType(width, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER, 10f, dash, 0f);
  }

  /** The arrow of the type name; no arrow for an unknown name. */
  static Arrow arrowOf(String name)
  {
    for(int i = 0; i < ARROWS.length; i++)
    {
      if(ARROWS[i].equals(name))
      {
        return ARROW_VALUES[i];
      }
    }
    // Unknown names, the empty name and null all read as no arrow.
    return Arrow.NONE;
  }
}
