package layout.sequence;

import app.util.MapAdapter;

import java.util.Set;

/**
 * The edges the chain layouter hands to its inner layouter: true for the edges its core did not
 * lay out (those not among the laid-out ones) and for the edges at group nodes.
 */
final class PortRestorer2 extends MapAdapter {
  private final Set laidOut;
  private final Set groupEdges;

  PortRestorer2(Set laidOut, Set groupEdges) {
    this.laidOut = laidOut;
    this.groupEdges = groupEdges;
  }

  public boolean getBool(Object edge) {
    // An edge at a group node reads true even when it was laid out.
    return groupEdges.contains(edge) || !laidOut.contains(edge);
  }

  public Object get(Object edge) {
    // Boxes getBool's result so get and getBool always agree.
    return Boolean.valueOf(getBool(edge));
  }
}
