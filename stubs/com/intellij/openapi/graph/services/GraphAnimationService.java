package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.view.Graph2DView;

/**
 * Stand-in for the host platform type GraphAnimationService (the host platform is served by no registry): animates views; only the members called. No host sets an instance here: the stand-in host fits the view without animation.
 */
public abstract class GraphAnimationService
{
  private static GraphAnimationService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphAnimationService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract void fitContent(Graph2DView view, boolean animated);

  /** Brings the view's world rect up to the graph; the views of this host work it out from the graph each time they are asked, so there is nothing to do. */
  public void updateWorldRect(Graph2DView view) {}

  /** The stand-in host's service: fits the view's content at once. */
  private static final class Plain extends GraphAnimationService
  {
    /**
     * Ignores animated, unlike the platform service, which can animate the fit.
     */
    @Override
    public void fitContent(Graph2DView view, boolean animated) { view.fitContent(); }
  }
}
