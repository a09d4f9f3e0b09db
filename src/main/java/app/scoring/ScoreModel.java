package app.scoring;

import app.geom.Angles;
import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.PointCursor;
import app.geom.Rect;
import app.geom.Route;
import app.geom.Segment;
import app.geom.SegmentCursor;
import app.geom.Vector2;
import app.reflect.Edge2;
import app.reflect.EdgeSet;
import app.reflect.Cursor;
import app.reflect.Node2;
import layout.EdgeValues;
import layout.Event;
import layout.Graph2;
import layout.LayoutModel;
import layout.Measure;
import layout.NodeMargins;
import layout.NodeValues;
import layout.Value;

import java.util.HashMap;
import java.util.Map;

/**
 * ScoreModel implements a scoring function used for evaluating how good a given
 * layout is.
 */
class ScoreModel implements Measure {
  /**
   * Base of the "near" range in overlapScore; the edge's non-negative gap is added to it.
   */
  static final double NEAR_DISTANCE = 15.0;
  /**
   * proximityScore falls linearly from 1 to 0 over this distance. It is also the lower bound of
   * the far distance in overlapScore.
   */
  static final double MAX_DISTANCE = 100.0;
  private double speedWeight = 3.0;
  private double angleWeight = 3.0;
  private double lengthWeight = 1.5;
  private double countWeight = 1;
  private double spacingWeight = 1;
  private double densityWeight = 2;
  private double turnWeight = 1;
  private double heightWeight = 1;
  private double bendWeight = 1;
  private double smoothing = .1;
  /**
   * Segment bounds thinner than this on an axis are treated as having no extent on that axis.
   */
  private static final double OVERLAP_TOLERANCE = .51;
  private static final int MAX_GAP = 40;

  /*
   * Temporary fields filled from labeled graph and groups. Used to look up
   * current, active costs in O(1) time
   */
  private Map nodeIndex = new HashMap();
  private Map nodeGroups = new HashMap();
  private double[] lengthSums;
  private double[] angleSums;
  private double[] overlapSums;
  private double[] crowdSums;
  private double maxArea;

  /* Aggregate totals calculated once per layout operation */
  private double[] sizeTotals;
  private double[] gapTotals;

  /* Last filter for scoring function (used for smoothing) */
  private Measure inner;

  private final static double FAR_LIMIT = 100.0;

  // Smoothing is kept within [0, 1]
  public double getSmoothing() {
    return smoothing;
  }

  public void setSmoothing(double pSmoothing) {
    if (pSmoothing < 0)
      smoothing = 0;
    else if (pSmoothing > 1)
      smoothing = 1;
    else smoothing = pSmoothing;
  }

  /**
   * Constructor with pre-computed costs
   * 
   * @param groups the groups of candidate label events
   * @param layout the actual layout graph
   */
  public ScoreModel(final Group[] groups, final Graph2 layout) {
    // Only the first item of each group is measured. The result is 0 when every group is empty.
    maxArea = maxSize(groups);

    // Create arrays and temporary maps filled from labeled graph and groups
    int count = indexNodes(groups);
    lengthSums = new double[count];
    angleSums = new double[count];
    overlapSums = new double[count];
    crowdSums = new double[count];
    sizeTotals = new double[count];
    gapTotals = new double[count];

    // Pre-compute proximity and edge values for each item so that later
    // calls to measure(...) run in constant time
    assignSums(groups, layout);
  }

  /*
   * Simple accessors, modifiers and properties
   */
  public double getSpeedWeight() {
    return speedWeight;
  }

  public void setSpeedWeight(final double speed) {
    speedWeight = speed;
  }

  public double getHeightWeight() {
    return heightWeight;
  }

  public void setHeightWeight(final double height) {
    heightWeight = height;
  }

  public double getLengthWeight() {
    return lengthWeight;
  }

  public void setLengthWeight(final double distance) {
    lengthWeight = distance;
  }

  public double getSpacingWeight() {
    return spacingWeight;
  }

  public void setSpacingWeight(final double spacing) {
    spacingWeight = spacing;
  }

  public double getDensityWeight() {
    return densityWeight;
  }

  public void setDensityWeight(final double density) {
    densityWeight = density;
  }

  public double getTurnWeight() {
    return turnWeight;
  }

  public void setTurnWeight(final double turns) {
    turnWeight = turns;
  }

  public double getBendWeight() {
    return bendWeight;
  }

  public void setBendWeight(final double bends) {
    bendWeight = bends;
  }

  public double getAngleWeight() {
    return angleWeight;
  }

  public void setAngleWeight(final double angle) {
    angleWeight = angle;
  }

  public double getCountWeight() {
    return countWeight;
  }

  public void setCountWeight(final double count) {
    countWeight = count;
  }

  /*
   * (non-Javadoc)
   * 
   * @see layout.Measure#measure(layout.Event)
   */
  public double measure(final Event value) {
    // Verify that non-zero weights are assigned
    final double total = speedWeight * value.getWidth() + lengthWeight * value.getHeight() + turnWeight + densityWeight + spacingWeight
        + heightWeight + bendWeight + angleWeight + countWeight;
    // Speed and length weights are scaled by the event's width and height, the same way their
    // terms are scaled below, so the normalized score stays comparable. With all weights zero,
    // this returns 0 instead of dividing by zero.
    if (total == 0)
      return 0;

    double score = value.getWeight() * bendWeight;
    // The event must have been in the groups given to the constructor. Otherwise the map yields
    // null and unboxing throws a NullPointerException.
    final int index = ((Integer) nodeIndex.get(value)).intValue();

    // Add pre-computed values; all of them are "bigger is better"
    score += gapTotals[index] * turnWeight;
    score += sizeTotals[index] * heightWeight;

    // Conflict sums grow with overlap and are turned into "bigger is better" terms. A sum of 0.3
    // gives 0.7, and any sum above 1 gives 0.
    score += (overlapSums[index] > 1.0 ? 0.0 : 1.0 - overlapSums[index]) * lengthWeight * value.getHeight();
    score += (lengthSums[index] > 1.0 ? 0.0 : 1.0 - lengthSums[index]) * speedWeight * value.getWidth();
    score += (angleSums[index] > 1.0 ? 0.0 : 1.0 - angleSums[index]) * angleWeight;
    score += (crowdSums[index] > 1.0 ? 0.0 : 1.0 - crowdSums[index]) * countWeight;

    // Smaller groups weigh more
    Group g = (Group) nodeGroups.get(value);
    // A group of 4 items adds 0.25 times densityWeight.
    score += (1.0 / g.getItems().size()) * densityWeight;
    // Label area relative to maxArea. For example, a 20x10 label with maxArea 400 gives 0.5.
    score += value.getLabel().getWidth() * value.getLabel().getHeight() / maxArea * spacingWeight;

    // Normalize based on the sum of all weights
    score /= total;

    // Blend with the underlying measure
    if (inner != null && smoothing > 0) {
      // With smoothing 0.1, the result is 90% this score and 10% the inner measure.
      score = score * (1.0 - smoothing) + inner.measure(value) * smoothing;
    }
    return score;
  }

  /*
   * Private helper functions for computing scores
   * 
   * The score methods return a value between 0 and 1 with 1 being a perfect
   * score (no penalty) and 0 being a complete failure (maximum penalty)
   * 
   * The void methods accumulate conflict information for use in later calls
   * to measure(Event)
   */
  private double proximityScore(final Graph2 layout, final Event value) {
    // Only edge labels score here; any other owner gets 0. The score is 1 when the nearest label
    // corner lies exactly at the edge's gap from the route.
    double score = 0;
    final Value owner = value.getOwner();
    if (owner instanceof EdgeValues) {
      // Get points closest to the label's edges and anchor
      final Point2[] points = LabelGeometry.corners(value.getLabel());

      double distance = Double.MAX_VALUE;
      // Find the smallest distance between any route segment and any label corner
      PointCursor i = layout.routeOf(routeOf(owner, layout)).getPoints();
      Point2 a = i.current();
      i.next();
      while (i.hasCurrent()) {
        Segment seg = new Segment(a, i.current());
        for (int j = 0; j < points.length; ++j) {
          double d = Distances.distance(seg, points[j]);
          if (d < distance) {
            distance = d;
          }
        }
        a = i.current();
        i.next();
      }

      // Great if within range
      distance = Math.abs(distance - Math.max(0.0, ((EdgeValues) owner).getLayout().getGap()));
      if (distance <= MAX_DISTANCE) {
        score = 1.0 - distance / MAX_DISTANCE;
      }
    }
    return score;
  }

  /**
   * Returns the total length of an edge's route (sums its segment lengths).
   * 
   * @param layout the layout graph
   * @param edge the edge whose route is measured
   * @return the summed length of all route segments
   */
  private double totalLength(Graph2 layout, Edge2 edge) {
    Route r = layout.routeOf(edge);
    double sum = 0.0;
    for (SegmentCursor i = r.getSegments(); i.hasCurrent(); i.next())
      sum += i.current().length();
    return sum;
  }
  
  private static Edge2 routeOf(final Value owner, final Graph2 layout) {
    return layout.edgeOf((EdgeValues) owner);
  }

  /**
   * Helper routine scoring an edge label against its edge's configured gaps
   */
  private double edgeScore(final Graph2 layout, final Event value) {
    double score = 0;
    final Value owner = value.getOwner();
    if (owner instanceof EdgeValues) {
      LayoutModel pattern = ((EdgeValues) owner).getLayout();
      Edge2 route = routeOf(owner, layout);

      // rs: source/route/target gap options are mixed
      // lr: left/right/cross options are mixed
      boolean rs = !(pattern.hasSourceGap() && pattern.hasRouteGap() && pattern.hasTargetGap()
          || !pattern.hasSourceGap() && !pattern.hasRouteGap() && !pattern.hasTargetGap());
      // rs and lr are true only when some, but not all, of their options are set. With all or none
      // set, that criterion does not discriminate.
      boolean lr = !(pattern.allowsLeft() && pattern.allowsRight() && pattern.allowsCross() || !pattern.allowsLeft() && !pattern.allowsRight()
          && !pattern.allowsCross());

      // When both criteria apply they are averaged. When neither applies the label gets a full
      // score of 1.
      if (rs && lr) {
        score = .5 * (overlapScore(layout, route, value, pattern) + crowdScore(layout, route, value, pattern));
      } else if (rs)
        score = overlapScore(layout, route, value, pattern);
      else if (lr)
        score = crowdScore(layout, route, value, pattern);
      else
        score = 1;
    }
    return score;
  }

  /*
   * Computes a score based on the proximity of the label to the source node,
   * the target node and the center segment of the route. Returns 1.0 if the
   * label is near an enabled node; otherwise the score grows as the label gets
   * closer, relative to a distance that increases with the route's length.
   */
  private double overlapScore(final Graph2 layout, Edge2 route, final Event value, LayoutModel pattern) {
    // Set scoring base based on distances
    double repel = 1.0;
    double length = totalLength(layout, route);
    // The near range widens with the edge's gap. The far distance is 20% of the route length, but
    // never below MAX_DISTANCE; a 1000-long route gives 200.
    double near = NEAR_DISTANCE + Math.max(0.0, pattern.getGap());
    double farDistance = Math.max(MAX_DISTANCE, length * .20);

    LabelGeometry g = value.getLabel();

    // Score based on location with respect to the two nodes
    if (pattern.hasSourceGap()) {
      double distance = Distances.distance(NodeMargins.marginOf(layout, route.getSource()), g);
      // Being near any enabled end node wins outright, and the remaining checks are skipped.
      if (distance <= near)
        return 1;
      else if (distance < farDistance)
        repel *= distance / farDistance;
    }

    if (pattern.hasTargetGap()) {
      double distance = Distances.distance(NodeMargins.marginOf(layout, route.getTarget()), g);
      if (distance <= near)
        return 1;
      else if (distance < farDistance)
        repel *= distance / farDistance;
    }

    if (pattern.hasRouteGap()) {
      // Use the midpoint of the center segment
      final Route r = layout.routeOf(route);
      // Picks the middle segment. Five segments give index 2, four give 1, and one gives 0.
      final int adjacent = (int) Math.floor(0.5 * (r.segmentCount() - 1.0));
      Segment s = r.segment(adjacent);
      repel *= Distances.distance(g, Point2.midpoint(s.start(),s.end())) / farDistance;
    }
    return 1.0 - repel;
  }

  /**
   * Computes a score from the route segments near the label. A near segment
   * that overlaps the label's bounds, faces the label and is aligned with it
   * gives 1.0; a near, overlapping and facing but unaligned segment gives 0.5.
   */
  private double crowdScore(final Graph2 layout, Edge2 edge, final Event value, LayoutModel pattern) {

    // How many segments does this route have?
    Route route = layout.routeOf(edge);
    if (route.pointCount() > 1) {
      int j = 0;
      double score = 0;

      // If negative gap then use a predefined thickness
      double gap = (pattern.getGap() < 0) ? 40 : pattern.getGap() + 1.02;
      for (SegmentCursor i = route.getSegments(); i.hasCurrent(); ++j, i.next()) {
        Segment s = i.current();
        
        final double distance = Distances.distance(value.getLabel(), s);
        if (distance < gap
            && rectsOverlap(value.getBounds(), s)
            && isFacing(value, s)) {
          // Is it roughly parallel to label anchor?
          if (isAligned(s, value)) {
            // Only the maximum is kept, so one aligned segment is enough for 1.0.
            score = Math.max(score, 1.0);
          } else {
            // Close enough from the side?
            score = Math.max(score, 0.5);
          }
        }
      }
      return score;
    } else if (isFacing(value, route.segment(0))) {
      return 1.0;
    } else
      return 0.0;
  }

  /**
   * Tests if the given rectangle overlaps the bounds of the given segment on
   * either axis. For thin segment bounds only the dominant axis is checked.
   * 
   * @param r the rectangle to test
   * @param s the segment to test
   * @return <CODE>true</CODE> iff the spans overlap
   */
  private static boolean rectsOverlap(final Rect r, Segment s) {
    // rx holds the vertical span test and ry the horizontal one. Touching spans count when r
    // starts first (>=), but not when the segment bounds start first (>).
    final Rect bounds = s.bounds();
    boolean rx = false;
    if (r.getY() < bounds.getY())
      rx = r.getY() + r.getHeight() >= bounds.getY();
    else
      rx = bounds.getY() + bounds.getHeight() > r.getY();

    boolean ry = false;
    if (r.getX() < bounds.getX())
      ry = r.getX() + r.getWidth() >= bounds.getX();
    else
      ry = bounds.getX() + bounds.getWidth() > r.getX();

    // Empty horizontal or vertical spans just look at dominant dimension
    if (bounds.getWidth() < OVERLAP_TOLERANCE) {
      return rx;
    }

    if (bounds.getHeight() < OVERLAP_TOLERANCE) {
      return ry;
    }

    return rx || ry;
  }

  /**
   * Helper function compares the label's orientation with that of a segment.
   * 
   * @return <CODE>true</CODE> iff the segment's direction is aligned with the
   *         label's orientation within a tolerance
   */
  private static boolean isAligned(final Segment segment, final Event label) {
    LabelGeometry bounds = label.getLabel();
    // A label direction of (-1, 0) counts as aligned with every segment.
    if (bounds.getDirY() == 0.0 && bounds.getDirX() == -1.0)
      return true;

    // The label direction is compared with its x mirrored. Matching within 0.51 degrees of 0, 180
    // or 360 accepts both directions of the segment.
    double angle = Vector2.angle(segment.direction(), new Vector2(-bounds.getDirX(), bounds.getDirY()));
    angle = Angles.degrees(angle);
    return angle < 0.51 || Math.abs(angle - 180.0) < 0.51 || Math.abs(angle - 360.0) < 0.51;
  }

  /**
   * Helper function checks if the label lies on a side of the given segment
   * that its edge's layout options allow
   * 
   * @param value the label event to consider
   * @param pSegment the segment to compare with
   * @return <CODE>true</CODE> iff the label faces the segment as allowed
   */
  private static boolean isFacing(final Event value, Segment pSegment) {
    // Default is simple
    if (!(value.getOwner() instanceof EdgeValues))
      return true;

    LayoutModel style = ((EdgeValues) value.getOwner()).getLayout();
    LabelGeometry label = value.getLabel();

    // See if on either side
    Point2 a = label.getAnchor();
    // sb and sa need |dy| above 0.51, so near-horizontal segments fall into sv.
    boolean sl = pSegment.dx() < 0;
    boolean  sr = pSegment.dx() > 0;
    boolean  sb = pSegment.dy() < -0.51;
    boolean  sa = pSegment.dy() > 0.51;
    boolean  sv = !sa && !sb;

    // Convert label options into explicit request
    boolean  strict = style.isStrict();
    boolean  up = style.allowsUp();
    boolean  down = style.allowsDown();
    boolean  left = style.allowsLeft();
    boolean  right = style.allowsRight();
    boolean  cross = style.allowsCross();

    // When exceeds holds, only the cross option decides.
    if (LabelGeometry.exceeds(label, pSegment, -1.02))
      return cross;

    // For segments with no vertical extent, the anchor's x is compared with the start point's x.
    if (sv) {
      // Segment without vertical extent, compare anchor with the start point
      return (left
        && up
        && a.getX() < pSegment.start().getX())
        || (left
          && down
          && a.getX() > pSegment.start().getX())
        || (left
          && strict
          && sr
          && a.getX() < pSegment.start().getX())
        || (left
          && strict
          && sl
          && a.getX() > pSegment.start().getX())
        || (right
          && up
          && a.getX() > pSegment.start().getX())
        || (right
          && down
          && a.getX() < pSegment.start().getX())
        || (right
          && strict
          && sr
          && a.getX() > pSegment.start().getX())
        || (right
          && strict
          && sl
          && a.getX() < pSegment.start().getX());
    } else {
      // Use the segment's orientation to find the facing side
      Point2 o = sb ? pSegment.start() : pSegment.end();
      Point2 d = sb ? pSegment.end() : pSegment.start();

      boolean  n = orientation(o.x, o.y, d.x, d.y, a.x, a.y) > 0;

      // Put all tests together
      return (n
        && ((up && left)
          || (down && left)
          || (strict
            && sb
            && left)
          || (strict
            && sa
            && right)))
        || (!n
          && ((up && right)
            || (down && right)
            || (strict
              && sb
              && right)
            || (strict
              && sa
              && left)));
    }
  }

  /**
   * Returns the side of the line from (x1, y1) to (x2, y2) on which the point
   * (px, py) lies.
   * 
   * @return -1, 0 or 1 by the sign of the orientation test
   */
  static int orientation(final double x1, final double y1, final double x2, final double y2, final double px, final double py) {
    // Cross-product sign. With a=(0,0), b=(1,0) and p=(0,1) it gives -1. For collinear points,
    // with b=(2,0): p=(1,0) gives 0, (3,0) gives 1 and (-1,0) gives -1, and the endpoints
    // themselves give 0.
    final double x1x2 = x2 - x1;
    final double y1y2 = y2 - y1;
    final double x1x = px - x1;
    final double y1y = py - y1;
    double c = x1x * y1y2 - y1y * x1x2;
    if (c == 0) {
      c = x1x * x1x2 + y1y * y1y2;
      if (c > 0) {
        c = (x1x - x1x2) * x1x2 + (y1y - y1y2) * y1y2;
        if (c < 0) {
          c = 0;
        }
      }
    }
    return c < 0 ? -1 : c > 0 ? 1 : 0;
  }

  /*
   * Initializes internal arrays with the pre-computed values for each item in
   * each group
   */
  private void assignSums(final Group[] groups, final Graph2 layout) {
    // Needs nodeIndex to be filled by indexNodes beforehand.
    for (int i = 0; i < groups.length; ++i) {
      for (final Cursor j = groups[i].getItems().cursor(); j.hasCurrent(); j.next()) {
        Event item = (Event) j.getValue();

        final int index = ((Integer) nodeIndex.get(item)).intValue();
        sizeTotals[index] = proximityScore(layout, item);
        gapTotals[index] = edgeScore(layout, item);
      }
    }
  }

  /*
   * Helper function indexes the items and records the group of each item
   */
  private int indexNodes(final Group[] groups) {
    // Indices run densely from 0 in group order. An event listed in two groups keeps its later
    // index and group, while the count still includes both entries.
    int index = 0;
    for (int i = 0; i < groups.length; ++i) {
      final Group group = groups[i];
      for (final Cursor j = group.getItems().cursor(); j.hasCurrent();) {
        Event element = (Event) j.getValue();
        nodeIndex.put(element, new Integer(index++));
        nodeGroups.put(element, group);
        j.next();
      }
    }
    return index;
  }

  private double maxSize(final Group[] groups) {
    double m = 0;
    for (int i = 0; i < groups.length; ++i) {
      EdgeSet items = groups[i].getItems();
      if (!items.isEmpty()) {
        Event event = (Event) items.firstValue();
        double area = event.getLabel().getWidth() * event.getLabel().getHeight();
        if (area > m)
          m = area;
      }
    }
    return m;
  }

  /*
   * Methods for handling client updates of intersecting and overlapping
   * elements. For each conflict found, the item's sum is incremented with the
   * measured overlap.
   */
  void addLength(final Event item, final Node2 source, final Rect to) {
    int index = ((Integer) nodeIndex.get(item)).intValue();

    double length = Overlaps.overlap(item.getLabel(), to);

    lengthSums[index] += length;
  }

  void addCrowd(final Event item, final LabelGeometry current, final Rect to) {
    int i1 = ((Integer) nodeIndex.get(item)).intValue();
    double o = Overlaps.overlap(current, to);
    crowdSums[i1] += o;
  }

  void addAngle(final Event item, final Node2 source, final Rect old, final Rect current) {
    int i1 = ((Integer) nodeIndex.get(item)).intValue();
    LabelGeometry l = item.getLabel();
    double o1 = Overlaps.overlap(l, old);
    double o2 = Overlaps.overlap(l, current);
    // Adds the change in overlap between the old and current rectangle, so the sum can decrease. A
    // negative sum makes its term exceed 1 in measure.
    angleSums[i1] += (o2 - o1);
  }

  void addOverlap(final Event item, final Edge2 route, final Segment current) {
    int i1 = ((Integer) nodeIndex.get(item)).intValue();

    double x = Overlaps.overlap(item.getLabel(), current);

    // Overlap with the label's own edge counts half
    if (item.getOwner() != null && item.getOwner() instanceof EdgeValues) {
      EdgeValues values = (EdgeValues) item.getOwner();
      if (route.getGraph() != null && route.getGraph() instanceof Graph2 && route.equals(((Graph2) route.getGraph()).edgeOf(values))) {
        x /= 2.0;
      }
    }
    overlapSums[i1] += x;
  }

  void addCrowd(final Event item, final LabelGeometry current, final Segment s) {
    double x = Overlaps.overlap(current, s);
    int i1 = ((Integer) nodeIndex.get(item)).intValue();

    // Labels owned by nodes count a third. Labels with any other owner add nothing.
    if (item.getOwner() instanceof EdgeValues) {
      crowdSums[i1] += x;
    } else if (item.getOwner() instanceof NodeValues) {
      crowdSums[i1] += .33 * x;
    }
  }

  void addCrowdPair(final Event item, final Event other, double x) {
    // Pairs overlapping by more than 0.5 add a fixed 0.1 to both items, regardless of the exact
    // overlap.
    if (x > .5) {
      crowdSums[((Integer) nodeIndex.get(item)).intValue()] += .1;
      crowdSums[((Integer) nodeIndex.get(other)).intValue()] += .1;
    }
  }

  /**
   * Assigns a second underlying evaluation function to this model. Its results
   * are blended with this model's by the smoothing factor.
   *
   * @param inner function to blend with this model's results
   */
  public void setInner(final Measure inner) {
    this.inner = inner;
  }
}
