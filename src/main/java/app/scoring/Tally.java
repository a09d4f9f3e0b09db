package app.scoring;

import app.geom.Point2;
import app.geom.Rect;
import app.geom.Segment;
import app.geom.Shaped;

/**
 * An item whose conflicts with other items are counted (see PairComparator): a segment (kind 1),
 * or a box (kind 0) that does not conflict with its partner.
 */
final class Tally implements Shaped {
  static final byte BOX = 0;
  static final byte SEGMENT = 1;

  final byte kind;
  final Object item;
  final Object partner;
  private final Rect box;
  int count;

  Tally(final Segment segment) {
    kind = SEGMENT;
    item = segment;
    // Segments have no partner, and their box is the segment's bounds.
    partner = null;
    box = segment.bounds();
  }

  Tally(final Object item, final Object partner, final Rect box) {
    kind = BOX;
    this.item = item;
    this.partner = partner;
    this.box = box;
  }

  /** The centre of the box. */
  Point2 point() {
    // Example: x 2, width 4, y 0, height 2 gives the point (4, 1).
    return new Point2(box.x + box.width * 0.5, box.y + box.height * 0.5);
  }

  public Rect getBounds() {
    return box;
  }
}
