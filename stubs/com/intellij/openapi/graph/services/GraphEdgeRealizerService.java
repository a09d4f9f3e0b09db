package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.impl.GraphBase;
import app.diagram.layout.BendList;
import app.diagram.layout.Bend;
import com.intellij.openapi.graph.view.EdgeRealizer;

/**
 * Stand-in for the host platform type GraphEdgeRealizerService (the host platform is served by no registry): edge realizer helpers; only the members called. No host sets an instance here: the stand-in host copies bends and ports.
 */
public abstract class GraphEdgeRealizerService
{
  private static GraphEdgeRealizerService ourInstance;

  /** The stand-in host's own instance, made on first use. */
  public static synchronized GraphEdgeRealizerService getInstance() { return ourInstance != null ? ourInstance : (ourInstance = new Plain()); }

  public abstract void copyEdgeLayout(EdgeRealizer from, EdgeRealizer to);

  /** The stand-in host's service: the new realizer takes the old one's bends and end ports. */
  private static final class Plain extends GraphEdgeRealizerService
  {
    @Override
    public void copyEdgeLayout(EdgeRealizer from, EdgeRealizer to)
    {
      app.diagram.layout.EdgeRealizer source = (app.diagram.layout.EdgeRealizer) GraphBase.unwrap(from, app.diagram.layout.EdgeRealizer.class);
      app.diagram.layout.EdgeRealizer target = (app.diagram.layout.EdgeRealizer) GraphBase.unwrap(to, app.diagram.layout.EdgeRealizer.class);
      target.clearBends();
      BendList bends = source.bends();
      for (int i = 0; i < bends.size(); i++) {
        Bend bend = bends.get(i);
        target.appendBend(bend.getX(), bend.getY());
      }
      target.setSourcePort(source.getSourcePort());
      target.setTargetPort(source.getTargetPort());
    }
  }
}
