package com.intellij.openapi.graph.view;


/**
 * Stand-in for the host platform type MagnifierViewMode (the host platform is served by no registry): the view mode that shows a magnifying lens.
 */
public class MagnifierViewMode extends ViewMode
{
  private int myRadius;

  /**
   * This stub draws no lens, unlike the host's mode, which shows one of this radius.
   */
  public void setMagnifierRadius(int radius) { myRadius = radius; }
}
