package com.intellij.ui;

import java.awt.Color;

/**
 * Stand-in for the host platform type Gray (the host platform is served by no registry): the shades of grey by their level.
 */
public final class Gray
{
  private Gray() {}

  public static final Color _239 = new Color(239, 239, 239);
}
