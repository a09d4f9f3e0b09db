package com.intellij.openapi.editor.colors;

import java.awt.Color;

/**
 * Stand-in for the host platform type EditorColorsScheme (the host platform is served by no registry): an editor colour scheme; its default foreground only.
 */
public class EditorColorsScheme
{
  /**
   * Always black in this stub; the host gives the scheme's own foreground.
   */
  public Color getDefaultForeground() { return Color.BLACK; }
}
