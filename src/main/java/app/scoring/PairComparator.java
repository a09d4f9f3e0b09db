package app.scoring;

import app.flow.Tracker;
import app.geom.PairVisitor;
import app.geom.Segment;

/**
 * Visitor counting conflicts between pairs of elements.
 */

class PairComparator implements PairVisitor {
  /*
   * Progress tracker for the owner's graph
   */
  private final Tracker graph;
  private final Sorter owner;

  PairComparator(final Sorter pSorter) {
    super();

    // Assign parent pointer
    owner = pSorter;

    graph = Tracker.create(Sorter.graphOf(owner));
  }

  /*
   * (non-Javadoc)
   * 
   * @see app.geom.PairVisitor#visit(java.lang.Object, java.lang.Object)
   */
  public void visit(final Object o1, final Object o2) {
    // Notify monitor of calculation and evaluate items
    graph.tick();
    // Both arguments must be Tally instances, or the cast throws ClassCastException.
    Tally e1 = (Tally) o1, e2 = (Tally) o2;
    // kind 1 marks a segment element
    if (e1.kind == 1 && e2.kind == 1) {
      // Two segments count as a conflict only when they cross.
      if (Segment.crossing((Segment) e1.item, (Segment) e2.item) != null) {
        ++e1.count;
        ++e2.count;
      }
    } else if (e1.kind == 1 || e2.kind == 1) {
      // A segment and a point conflict when the segment covers the point.
      if (((Segment) (e1.kind == 1 ? e1.item : e2.item)).covers(e1.kind != 1
                                                                  ? e1.point()
                                                                  : e2.point())) {
        ++e1.count;
        ++e2.count;
      }
    } else if (e1.partner != e2.item && e2.partner != e1.item) {
      ++e1.count;
      ++e2.count;
    }
  }
}
