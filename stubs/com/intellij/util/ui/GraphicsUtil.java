package com.intellij.util.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Stand-in for the host platform type GraphicsUtil (the host platform is served by no registry): painting helpers; only the members called.
 */
public final class GraphicsUtil
{
  private GraphicsUtil() {}

  /** Turns on antialiasing of shapes and text. */
  public static void setupAAPainting(Graphics g)
  {
    Graphics2D g2 = (Graphics2D) g;
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  }
}
