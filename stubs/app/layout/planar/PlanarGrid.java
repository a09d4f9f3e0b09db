package app.layout.planar;

import layout.Graph2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (plain, for the planarizing part of the orthogonal layout core that the tree lacks): a
 * graph with its faces. The plain core does not planarize, so a grid has no faces.
 */
public class PlanarGrid {

  private final Graph2 graph;

  private final List faces = new ArrayList();

  public PlanarGrid(Graph2 graph) {
    this.graph = graph;
  }

  public Graph2 getGraph() {
    return graph;
  }

  public FaceCursor faces() {
    return new FaceCursor(faces);
  }
}
