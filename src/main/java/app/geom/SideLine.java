package app.geom;

import java.util.ArrayList;
import java.util.List;

/**
 * The border of one side of a node and the things placed beside it, as pieces along the side. A
 * piece covers [from, to] along the side at distance value across it. Top and left lines are read
 * for their smallest value, bottom and right lines for their largest, so adding a piece is the
 * same whichever of setRange or setSpan adds it.
 */
public final class SideLine {

  private final List<double[]> pieces = new ArrayList<>();

  public SideLine(double from, double to, double value) {
    // Every line starts with one piece and none is ever removed, so the min and max methods never
    // return their start values.
    setRange(from, to, value);
  }

  /** Adds the piece [from, to] at value, for a line read by its smallest value. */
  public void setRange(double from, double to, double value) {
    // from and to are put in order, so a piece can be given either way round.
    pieces.add(new double[] {Math.min(from, to), Math.max(from, to), value});
  }

  /** Adds the piece [from, to] at value, for a line read by its largest value. */
  public void setSpan(double from, double to, double value) {
    // Adding is the same for both kinds of line; they differ only in how they are read.
    setRange(from, to, value);
  }

  /** Adds all pieces of the other line to this smallest-value line. */
  public void setStart(SideLine other) {
    // The piece arrays are shared with other, not copied.
    pieces.addAll(other.pieces);
  }

  /** Adds all pieces of the other line to this largest-value line. */
  public void setEnd(SideLine other) {
    pieces.addAll(other.pieces);
  }

  /**
   * How far this line can move towards larger values before it touches the other: the smallest
   * difference other - this over the places both cover, or Double.MAX_VALUE where they share none.
   */
  public double projectOn(SideLine other) {
    double d = Double.MAX_VALUE;
    for (double[] p : pieces) {
      for (double[] q : other.pieces) {
        // Closed intervals: pieces that only touch at an end still count as sharing a place.
        if (p[0] <= q[1] && q[0] <= p[1]) {
          // Example: this [0, 5] at 2 and other [4, 8] at 7 give 5. A negative result means the
          // lines already overlap.
          d = Math.min(d, q[2] - p[2]);
        }
      }
    }
    return d;
  }

  /** The smallest value of all pieces. */
  public double minValue() {
    double v = Double.MAX_VALUE;
    for (double[] p : pieces) {
      v = Math.min(v, p[2]);
    }
    return v;
  }

  /** The largest value of all pieces. */
  public double maxValue() {
    double v = -Double.MAX_VALUE;
    for (double[] p : pieces) {
      v = Math.max(v, p[2]);
    }
    return v;
  }

  /** Where the pieces start along the side, at the lowest. */
  public double lowestAlong() {
    double v = Double.MAX_VALUE;
    for (double[] p : pieces) {
      v = Math.min(v, p[0]);
    }
    return v;
  }

  /** Where the pieces end along the side, at the highest. */
  public double highestAlong() {
    double v = -Double.MAX_VALUE;
    for (double[] p : pieces) {
      v = Math.max(v, p[1]);
    }
    return v;
  }
}
