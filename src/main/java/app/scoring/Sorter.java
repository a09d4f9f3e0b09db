package app.scoring;

import app.geom.PairVisitor;
import app.geom.Rect;
import app.geom.Shaped;
import layout.Graph2;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the pairs of shapes whose boxes meet (borders included) by sweeping along the x axis.
 */
final class Sorter {
  private final Graph2 graph;

  Sorter(final Graph2 graph) {
    this.graph = graph;
  }

  /** The graph whose shapes are swept. */
  static Graph2 graphOf(final Sorter sorter) {
    return sorter.graph;
  }

  /** Hands each pair of the shapes whose boxes meet to the visitor, once. */
  void sweep(final List shapes, final PairVisitor visitor) {
    // The raw List makes toArray return Object[], hence the cast; an element that is not Shaped
    // throws ArrayStoreException.
    final Shaped[] s = (Shaped[]) shapes.toArray(new Shaped[shapes.size()]);
    final Rect[] boxes = new Rect[s.length];
    final Integer[] order = new Integer[s.length];
    for (int i = 0; i < s.length; ++i) {
      boxes[i] = s[i].getBounds();
      order[i] = Integer.valueOf(i);
    }
    // Sorts indices rather than shapes, so s and boxes stay aligned; ties keep list order.
    Arrays.sort(order, new Comparator<Integer>() {
      public int compare(final Integer a, final Integer b) {
        return Double.compare(boxes[a.intValue()].x, boxes[b.intValue()].x);
      }
    });
    for (int i = 0; i < order.length; ++i) {
      final Rect a = boxes[order[i].intValue()];
      // Boxes are sorted by left edge, so once one starts right of a's right edge no later box can
      // meet a. The <= keeps boxes that only touch.
      for (int j = i + 1; j < order.length && boxes[order[j].intValue()].x <= a.x + a.width; ++j) {
        if (Rect.intersects(a, boxes[order[j].intValue()])) {
          // Only j > i is paired, so each pair comes once, in sweep order.
          visitor.visit(s[order[i].intValue()], s[order[j].intValue()]);
        }
      }
    }
  }
}
