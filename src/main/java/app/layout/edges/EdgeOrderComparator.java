/*
 * Orders edge references by the kind of their reference, so a sort puts bound ones first, hidden
 * ones next and all others last. References of equal rank compare as equal.
 */
package app.layout.edges;

import app.layout.EdgeRef;
import app.layout.RefKind;

import java.util.Comparator;

class EdgeOrderComparator implements Comparator {

  private static final int KIND_OTHER = 0;

  private static final int KIND_HIDDEN = 1;

  private static final int KIND_PLAIN = 2;

  public int compare(Object arg0, Object arg1) {
    EdgeRef or1 = (EdgeRef) arg0;
    EdgeRef or2 = (EdgeRef) arg1;
    RefKind c1 = or1.kind();
    RefKind c2 = or2.kind();

    int r1 = rankOf(c1);
    int r2 = rankOf(c2);

    if (r1 < r2)
      return -1;
    if (r1 > r2)
      return 1;
    return 0;
  }

  private int rankOf(RefKind c1) {
    // Hidden is tested first, so a kind that is both hidden and bound ranks 1, not 0.
    if (c1.isHidden())
      return KIND_HIDDEN;
    else if (c1.isBound() || c1.isHidden()) {
      return KIND_OTHER;
    }
    return KIND_PLAIN;
  }
}
