package app.layout.planar;

import app.reflect.Edge2;

/**
 * Stand-in (plain, for the planarizing part of the orthogonal layout core that the tree lacks):
 * told when the planar graph splits, merges, inlines or hides edges.
 */
public interface TransformListener {
  void edgeSplit(Edge2 old2, Edge2[] newEdges);

  void edgesMerged(Edge2[] oldEdges, Edge2 new2);

  void edgeInlined(Edge2 old2, PlanarNode[] newNodes, PlanarNode[] oldNodes);

  void edgeHidden(Edge2 old2, PlanarNode[] newNodes, PlanarNode[] oldNodes);
}
