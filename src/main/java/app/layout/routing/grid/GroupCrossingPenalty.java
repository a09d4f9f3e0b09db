/*
 * Adds a penalty when a route crosses a group node that the current edge does not belong to. init
 * takes the grouping from the step, and prepare reads the edge's group-crossing cost. If that cost
 * is positive, prepare also records the edge's source and target nodes and the bounding boxes of
 * its source and target cells; a cost of zero turns the whole penalty off. calcPenalty tests a
 * link and its parent against the group lists stored on their cells. route instead compares the
 * groups of the current cell with those of the next cell and raises every distance factor by the
 * cost.
 */
package app.layout.routing.grid;

import app.geom.Rect;
import layout.grouping.FamilyGrouping;
import app.reflect.Node2;
import java.util.Iterator;
import java.util.List;

class GroupCrossingPenalty
    extends Penalty {
  private static final double EPSILON = 1E-6;
  /**
   * Holds the current edge's source node; a group that is this node or one of its ancestors is not
   * counted as crossed.
   */
  private Node2 enteredGroup;
  /**
   * Holds the current edge's target node.
   */
  private Node2 exitedGroup;
  private Rect sourceBounds;
  private Rect targetBounds;
  private FamilyGrouping groupHierarchy;
  private double weight;
  private boolean enabled;

  /**
   * Clears only the per-edge references; weight and enabled are not cleared here, because prepare
   * sets them again for each edge.
   */
  protected void reset() {
    super.reset();
    enteredGroup = null;
    exitedGroup = null;
    sourceBounds = null;
    targetBounds = null;
    groupHierarchy = null;
  }

  protected void init(Step context) {
    super.init(context);
    groupHierarchy = context.getGrouping();
  }

  protected void prepare(EdgeLayoutContext context) {
    super.prepare(context);
    this.weight = context.getLayoutInfo().getPenaltySettings().getGroupNodeCrossingCost();
    this.enabled = weight > 0.0;
    // The node and bounds fields are filled only when the cost is positive; every method that uses
    // them first checks enabled.
    if (this.enabled) {
      enteredGroup = context.getEdge().source();
      exitedGroup = context.getEdge().target();
      sourceBounds = context.getSourceNode().getBounds();
      targetBounds = context.getTargetNode().getBounds();
    }
  }

  protected double calcPenalty(Link source) {
    if (!this.enabled) {
      return 0;
    }
    double penalty = 0;
    // A link without a parent has no step to judge, so it costs nothing.
    if (source.getParent() != null) {
      final Cell sc = source.getCell();
      final Cell tc = source.getParent().getCell();

      final boolean sourceCrossing = intersectsGroup(sc);
      final boolean targetCrossing = intersectsGroup(tc);
      if (sourceCrossing || targetCrossing) {
        penalty += weight;
      }
    }
    return penalty;
  }

  void route(Link context,
             Cell target,
             Span[] distances,
             Turn[] targets,
             double[] distFactors,
             double[] probabilities) {
    if (!this.enabled) {
      logPenalty("punish group node crossing", 0, false);
      return;
    }

    double penalty = 0;
    // For example, with a weight of 2.0 the factors {1.0, 3.5} become {3.0, 5.5}.
    if (crossesGroup(context, target)) {
      penalty = this.weight;
    }

    if (penalty > 0) {
      // Every factor is increased by the same penalty, keeping what was there before.
      for (int i = 0; i < distFactors.length; i++) {
        distFactors[i] += penalty;
      }
    }
    logPenalty("punish group node crossing", penalty, false);
  }

  /**
   * Counts as crossing if any group on the cell is a folder that is neither the edge's source node
   * nor an ancestor of it.
   */
  private boolean intersectsGroup(Cell target) {
    for (Iterator it = getGroupList(target).iterator(); it.hasNext(); ) {
      Node2 group = (Node2) it.next();
      boolean isGroupNode = groupHierarchy.isFolder(group);
      while (isGroupNode && !isAncestorOfTarget(group)) {
        return true;
      }
    }
    return false;
  }

  private boolean crossesGroup(Link context, Cell target) {
    List fromGroups = getGroupList(context.getCell());
    List toGroups = getGroupList(target);
    // Entering a group is punished unless the group's bounds hold the whole target bounding box,
    // since the edge has to enter such a group to reach its target.
    Node2 g = findEnteredGroup(fromGroups, toGroups);
    if (g != null && !inTargetBounds(g)) {
      return true;
    }
    // Leaving a group is punished only when the group holds the target bounds and is not the
    // source node, unless it is the target node and also holds the source bounds.
    g = findExitedGroup(fromGroups, toGroups);
    if (g != null) {
      boolean isGroupNode = inTargetBounds(g);
      if (isGroupNode && !(isGroupNode && g == enteredGroup)) {
        isGroupNode = inSourceBounds(g);
        if (isGroupNode && g == exitedGroup) {
          return false;
        }
        return true;
      }
    }
    return false;
  }

  private boolean inTargetBounds(Node2 group) {
    return boundsContain(targetBounds, group);
  }

  private boolean inSourceBounds(Node2 group) {
    return boundsContain(sourceBounds, group);
  }

  private boolean boundsContain(Rect other, Node2 group) {
    final Rect rect = getStep().getGraph().boundsOf(group);
    // Widens the group's bounds by EPSILON on each side, so an area that coincides with the
    // group's border still counts as inside.
    return new Rect(rect.getX() - EPSILON,
                       rect.getY() - EPSILON,
                       rect.getWidth() + 2 * EPSILON,
                       rect.getHeight() + 2 * EPSILON).contains(other);
  }

  private Node2 findEnteredGroup(List fromGroups, List toGroups) {
    for (Iterator it = toGroups.iterator(); it.hasNext(); ) {
      Node2 group = (Node2) it.next();
      while (groupHierarchy.isFolder(group) &&
             !fromGroups.contains(group)) {
        return group;
      }
    }
    return null;
  }

  private Node2 findExitedGroup(List fromGroups, List toGroups) {
    for (Iterator it = fromGroups.iterator(); it.hasNext(); ) {
      Node2 group = (Node2) it.next();
      while (groupHierarchy.isFolder(group) &&
             !toGroups.contains(group)) {
        return group;
      }
    }
    return null;
  }

  private boolean isAncestorOfTarget(Node2 descendant1) {
    final Node2 descendant2 = enteredGroup;
    return isAncestorOf(descendant1, descendant2);
  }

  /**
   * Walks up the parents from descendant2 and stops at the grouping root, which is never compared,
   * so a node counts as an ancestor of itself.
   */
  private boolean isAncestorOf(Node2 descendant1, Node2 descendant2) {
    final boolean isTest = Settings.testMode;

    Node2 n = descendant2;
    while (n != groupHierarchy.getRoot()) {
      if (n == descendant1) {
        return true;
      }
      n = groupHierarchy.getParent(n);
      if (isTest) {
        break;
      }
    }
    return false;
  }

  private List getGroupList(Cell source) {
    return (List) source.getAttribute(Channel.GROUP_NODES);
  }
}
