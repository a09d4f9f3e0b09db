package com.intellij.openapi.graph.view;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import javax.swing.Icon;
import javax.swing.SwingConstants;

/**
 * Stand-in for the host graph API type YLabel (the host platform is served by no registry): the
 * base of the graph labels, only the members called. Size policies are those of the library's
 * labels (0: sized by the content); text positions place the text beside the icon, as in Swing.
 */
public interface YLabel
{
  byte AUTOSIZE_CONTENT = 0;

  byte RIGHT_TEXT_POSITION = (byte) SwingConstants.RIGHT;

  byte CENTER_TEXT_POSITION = (byte) SwingConstants.CENTER;

  void setAutoSizePolicy(byte policy);

  void setInsets(Insets insets);

  void setBackgroundColor(Color color);

  void setTextColor(Color color);

  void setFont(Font font);

  void setFontStyle(int style);

  /**
   * The library's text labels draw no icon beside their text (its icon label, NodeStyle, shows an
   * icon instead of the text), so the icon, the text positions and the gap have no counterpart
   * there and change nothing.
   */
  default void setIcon(Icon icon)
  {
  }

  default void setHorizontalTextPosition(byte position)
  {
  }

  default void setVerticalTextPosition(byte position)
  {
  }

  default void setIconTextGap(byte gap)
  {
  }
}
