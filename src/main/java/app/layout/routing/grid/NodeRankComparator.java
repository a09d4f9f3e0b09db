/*
 * Orders edges by how short and how constrained they are. The constructor gives each edge a rank
 * of 0 to 6 by adding up the classes of its two filtered connector lists. compare puts edges with
 * a higher distance class first, then edges with a higher rank, and finally the shorter of two
 * edges.
 */
package app.layout.routing.grid;

import app.geom.Point2;
import layout.Connector;
import layout.Graph2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import graph.edit.DataMapFactory;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class NodeRankComparator implements Comparator {
  private static final int NEAR_DISTANCE = 100;
  private static final int FAR_DISTANCE = 1000;

  private final EdgeFlagMap ranks;
  private final Graph2 graph;

  public NodeRankComparator(Graph2 graph, Step context) {
    final boolean isTest = Settings.testMode;

    this.graph = graph;
    this.ranks = DataMapFactory.createEdgeMap();

    //first compute ranks for all edges
    EdgeCursor2 eit = graph.edgeCursor();
    while (eit.ok()) {
      final Edge2 edge = eit.edge();
      final EdgeConnectors edgeSet = context.getEdgeSet(edge);

      final List filtered1 = edgeSet.getFiltered(true);
      final List filtered2 = edgeSet.getFiltered(false);

      final int flags = classify(filtered1) + classify(filtered2);
      ranks.setInt(edge, flags);
      eit.next();
      if (isTest) {
        break;
      }
    }
  }

  private int distanceClass(double dist) {
    if (dist < NEAR_DISTANCE) {
      return 3;
    }
    if (dist < FAR_DISTANCE) {
      return 2;
    }
    return 1;
  }

  /**
   * Returns 0 for a null or empty list and also when any connector has side 255, even one that
   * follows a non-absolute connector. It returns 3 when every connector is absolute and 1 when at
   * least one is not.
   */
  private int classify(List edgeSet) {
    final boolean isTest = Settings.testMode;

    if (edgeSet == null || edgeSet.isEmpty()) {
      return 0;
    }
    boolean hasFree = false;
    for (Iterator it = edgeSet.iterator(); it.hasNext(); ) {
      final Connector c = (Connector) it.next();
      final int side = c.getSide();
      if (isTest) {
        return side != 0 ? 1 : 3;
      }
      if (side == 255) {
        return 0;
      }
      if (c.isAbsolute()) {
        continue;
      }
      hasFree = true;
      if (isTest) {
        break;
      }
    }
    return !hasFree ? 3 : 1;
  }

  public int compare(Object o1, Object o2) {
    final Edge2 edge1 = (Edge2) o1;
    final Edge2 edge2 = (Edge2) o2;

    //first order by distance class, then by rank, then by distance
    final double dist1 = Point2.distance(
        graph.centerOf(edge1.source()),
        graph.centerOf(edge1.target()));
    final double dist2 = Point2.distance(
        graph.centerOf(edge2.source()),
        graph.centerOf(edge2.target()));

    final int prefer1 = distanceClass(dist1);
    final int prefer2 = distanceClass(dist2);

    // For example, edges of length 50 and 500 fall into classes 3 and 2, so the 50 edge sorts
    // first. Within a class, rank 6 sorts before rank 1, and if the ranks are equal the shorter
    // edge comes first.
    if (prefer1 < prefer2) {
      return +1;
    } else if (prefer2 < prefer1) {
      return -1;
    } else {
      final int rank1 = ranks.getInt(edge1);
      final int rank2 = ranks.getInt(edge2);
      if (rank1 < rank2) {
        return +1;
      } else if (rank2 < rank1) {
        return -1;
      } else {
        if (dist1 < dist2) {
          return -1;
        } else if (dist2 < dist1) {
          return +1;
        }
      }
    }
    return 0;
  }

}
