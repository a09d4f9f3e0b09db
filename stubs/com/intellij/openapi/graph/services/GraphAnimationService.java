package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.Graph2DView;

/**
 * Stand-in for the host platform type GraphAnimationService (the host platform is served by no registry): animates views; only the members called. The host registers the one instance.
 */
public abstract class GraphAnimationService
{
  private static GraphAnimationService ourInstance;

  public static GraphAnimationService getInstance() { return ourInstance; }

  public static void setInstance(GraphAnimationService service) { ourInstance = service; }

  public abstract void fitContent(Graph2DView view, boolean animated);

  /** Brings the view's world rect up to the graph; the views of this host work it out from the graph each time they are asked, so there is nothing to do. */
  public void updateWorldRect(Graph2DView view) {}
}
