package app.layout.edges;

import app.layout.planar.PlanarNode;
import app.layout.planar.TransformListener;
import app.reflect.Edge2;
import app.reflect.NodeMapping;

/**
 * Keeps the edge mapping up to date when edges are split or merged.
 */
class NodeLinker implements TransformListener {

  NodeMapping map;

  NodeLinker(NodeMapping map) {
    this.map = map;
  }

  /**
   * Every piece of a split edge maps to the same value as the edge it replaces.
   */
  public void edgeSplit(Edge2 old2, Edge2[] newEdges) {
    for (int i = 0; i < newEdges.length; i++) {
      map.put(newEdges[i], map.get(old2));
    }
  }

  public void edgeInlined(Edge2 old2, PlanarNode[] newNodes, PlanarNode[] oldNodes) {
  }

  public void edgeHidden(Edge2 old2, PlanarNode[] newNodes, PlanarNode[] oldNodes) {
  }

  /**
   * The merged edge maps to the same value as the first old edge; an empty array throws.
   */
  public void edgesMerged(Edge2[] oldEdges, Edge2 new2) {
    map.put(new2, map.get(oldEdges[0]));
  }
}
