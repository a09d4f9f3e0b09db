package com.intellij.openapi.graph.builder;

import com.intellij.openapi.graph.layout.Layouter;

/**
 * Stand-in for the host platform type GraphSettings (the host platform is served by no registry): the view settings of a presentation model; only the members called.
 */
public class GraphSettings
{
  private Layouter myCurrentLayouter;
  private boolean myShowEdgeLabels = true;
  private boolean myShowGrid = true;
  private boolean myCollapseEdgesOnGrouping;

  public Layouter getCurrentLayouter() { return myCurrentLayouter; }

  public void setCurrentLayouter(Layouter layouter) { myCurrentLayouter = layouter; }

  public boolean isShowEdgeLabels() { return myShowEdgeLabels; }

  public void setShowEdgeLabels(boolean show) { myShowEdgeLabels = show; }

  public boolean isShowGrid() { return myShowGrid; }

  public void setShowGrid(boolean show) { myShowGrid = show; }

  public boolean isCollapseEdgesOnGrouping() { return myCollapseEdgesOnGrouping; }

  public void setCollapseEdgesOnGrouping(boolean collapse) { myCollapseEdgesOnGrouping = collapse; }
}
