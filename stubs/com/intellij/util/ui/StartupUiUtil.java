package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Stand-in for the host platform type StartupUiUtil (the host platform is served by no registry):
 * the look-and-feel's label font; only the members called.
 */
public final class StartupUiUtil
{
  private StartupUiUtil()
  {
  }

  public static Font getLabelFont()
  {
    Font font = UIManager.getFont("Label.font");
    return font != null ? font : new JLabel().getFont();
  }
}
