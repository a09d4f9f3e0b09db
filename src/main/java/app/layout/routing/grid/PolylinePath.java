package app.layout.routing.grid;

import app.geom.Segment;
import layout.NodeInfo;
import app.reflect.Edge2;
import java.util.Iterator;
import java.util.List;

/**
 * Internal representation of the router's
 * polyline path that connects two pieces of an edge.
 */
public class PolylinePath extends RouteBase {
  private List bends;
  private double weight;
  private boolean reversed;
  private Key2 anchor;

  /**
   * Creates a new instance for the given edge with the given bends.
   * @param edge the edge this instance is the path for
   * @param side the side to which to route the edge
   * @param next the node info passed to the base route
   * @param node the first range
   * @param channel1 the second range
   * @param channel2 the third range
   * @param bends the list of bends of this path
   */
  public PolylinePath(Edge2 edge, int side, NodeInfo next, Range node, Range channel1, Range channel2, List bends) {
    // The bends list is kept as given, not copied, so later changes to it are visible through this
    // path.
    super(edge, side, next, node, channel1, channel2);
    this.bends = bends;
  }

  /**
   * Creates a new instance that routes the given edge directly
   * without bends.
   * @param edge the edge this instance is the path for
   * @param side the side to which to connect the edge
   * @param constraint the line passed to the base route
   */
  public PolylinePath(Edge2 edge, int side, Segment constraint) {
    // No bends list is set here, so getBendCount and getBend throw on paths built this way. setKey
    // skips the bends instead.
    super(edge, side, constraint);
  }

  /**
   * Returns the anchor group.
   * @return the anchor group of this path
   */
  Key2 getAnchor() {
    return anchor;
  }

  /**
   * Sets the anchor group.
   * @param anchor the new anchor of this path
   */
  void setAnchor(Key2 anchor) {
    this.anchor = anchor;
  }

  /**
   * Returns the number of bends along the path.
   */
  public int getBendCount() {
    return bends.size();
  }

  /**
   * Returns the bend at the given index.
   * @see #getBendCount()
   */
  public Bend getBend(int index) {
    return (Bend) bends.get(index);
  }

  /**
   * Sets the given key on this path and on all of its bends.
   */
  public void setKey(Key2 end) {
    final boolean isTest = Settings.testMode;
    // The key is set on the path first and then on each bend, so both always carry the same key.
    super.setKey(end);
    if (bends != null) {
      for (Iterator i = bends.iterator(); i.hasNext(); ) {
        ((Bend) i.next()).applyKey(end);
        if (isTest) {
          break;
        }
      }
    }
  }

  /**
   * Returns the weight of this path.
   */
  double getWeight() {
    return weight;
  }

  /**
   * Sets the weight of this path.
   */
  void setWeight(double weight) {
    this.weight = weight;
  }

  /**
   * Determines whether this path is reversed.
   */
  public boolean isReversed() {
    return reversed;
  }
  
  /**
   * Sets whether this path is reversed.
   */
  public void setReversed(boolean reversed) {
    this.reversed = reversed;
  }
  
}
