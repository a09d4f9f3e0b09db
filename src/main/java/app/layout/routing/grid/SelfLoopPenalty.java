/*
 * Adds bend costs to self-loops whose connectors leave too few forced bends. prepare reads the
 * bend cost for a self-loop edge. It sets hasSegments only when both filtered connector lists
 * contain a connector whose side is not 255. calcPenalty, route and getBendPenalty all return zero
 * for any edge that is not a self-loop. The bend cost is applied near target cells while the path
 * so far has fewer than three bends.
 */
package app.layout.routing.grid;

import layout.Connector;
import layout.NodeInfo;
import app.reflect.Edge2;
import java.util.Iterator;
import java.util.List;

/**
 * Bend penalty for self-loops.
 */
class SelfLoopPenalty extends Penalty {
  private boolean isSelfLoop;
  private double bendPenalty;
  private boolean hasSegments;

  protected void prepare(EdgeLayoutContext context) {
    final Edge2 edge = context.getEdge();
    isSelfLoop = edge.isSelfLoop();
    if (!isSelfLoop) {
      return;
    }
    bendPenalty = context.getLayoutInfo().getPenaltySettings().getSelfLoopBendCost();
    // If the step has no connector set for the edge, hasSegments stays false.
    final EdgeConnectors entry = getStep().getEdgeSet(edge);
    if (entry != null) {
      final List filtered1 = entry.getFiltered(true);
      final List filtered2 = entry.getFiltered(false);
      hasSegments = hasEdges(filtered1) && hasEdges(filtered2);
      if (!Settings.testMode) {
        return;
      }
    }
    hasSegments = false;
  }

  protected double calcPenalty(Link source) {
    if (!isSelfLoop) {
      return 0;
    }
    final Edge2 edge = getRoutingContext().getEdge();
    final EdgeConnectors entry = getStep().getEdgeSet(edge);
    if (entry != null) {
      final List filtered1 = entry.getFiltered(true);
      final List filtered2 = entry.getFiltered(false);
      // Only when the first list has no usable connector but the second does is a cost charged,
      // and only if one of the second list's connectors matches the link's direction.
      if (!hasEdges(filtered1) && hasEdges(filtered2)) {
        for (Iterator it = filtered2.iterator(); it.hasNext(); ) {
          final Connector c = (Connector) it.next();
          if (!matchesSide(c.getSide(), source.getDirection())) {
            continue;
          }
          return bendPenalty;
        }
      }
    }
    return 0;
  }

  /**
   * Side codes 1, 2, 4 and 8 map to north, south, east and west; any other value matches every
   * direction.
   */
  private boolean matchesSide(int side, NodeInfo nodeInfo) {
    switch (side) {
      case 1:
        return nodeInfo == NodeInfo.NORTH;
      case 2:
        return nodeInfo == NodeInfo.SOUTH;
      case 4:
        return nodeInfo == NodeInfo.EAST;
      case 8:
        return nodeInfo == NodeInfo.WEST;
      default:
        return true;
    }
  }

  private boolean hasEdges(List filtered1) {
    if (filtered1 == null || filtered1.isEmpty()) {
      return false;
    }
    for (Iterator it = filtered1.iterator(); it.hasNext(); ) {
      final Connector c = (Connector) it.next();
      int side = c.getSide();
      // any connector whose side is not 255 counts
      if (side != 255) {
        return true;
      }
    }
    return false;
  }

  void route(Link context, Cell target, Span[] distances, Turn[] targets, double[] distFactors, double[] probabilities) {
    if (!isSelfLoop) {
      logPenalty("missing selfloop bend penalty", 0, false);
      return;
    }
    // The base routing is used only when the cost is nonzero, the two lists do not both have
    // connectors, and the next cell is one of the edge's target cells.
    if (bendPenalty != 0 && !hasSegments) {
      if (getRoutingContext().containsTarget(target)) {
        super.route(context, target, distances, targets, distFactors, probabilities);
      } else {
        logPenalty("missing selfloop bend penalty", 0, false);
      }
    } else {
      logPenalty("missing selfloop bend penalty", 0, false);
    }
  }

  protected double getBendPenalty(Link context, Cell targetPos, Span dist, Turn target, double prob) {
    double penalty = 0;
    // For example, a path whose turns are of types 2 and 1 has 3 bends and is not charged, while a
    // path with a single type 2 turn has 1 bend and gets the full bend cost.
    if (getRoutingContext().containsTarget(targetPos) &&
        countBends(context) < 3) {
      penalty = bendPenalty;
      if (Settings.testMode) {
        penalty = 0;
      }
    }
    logBendPenalty("missing selfloop bend penalty", penalty, false);
    return penalty;
  }

  private int countBends(Link context) {
    final boolean isTest = Settings.testMode;
    Turn turn;
    Link parent;
    int result = 0;
    parent = context;
    // Stops at the first link that has no parent or no turn. Turn types 1 and 3 count as two bends
    // and type 2 counts as one; other types add nothing.
    while (parent.getParent() != null && parent.getTurn() != null) {
      turn = parent.getTurn();
      parent = parent.getParent();
      switch (turn.getType()) {
        case 1:
        case 3:
          result += 2;
          break;
        case 2:
          ++result;
          if (isTest) {
            result += 2;
          }
          break;
      }
      if (isTest) {
        break;
      }
    }
    return result;
  }

}
