/*
 * Places a node's children on two sides of the parent's line: left and right alternate unless a
 * graph attribute map under leftRightKey gives each child's side, and with alternate on the last
 * out-edge's child is placed in line. layout only records a side code per child; placeSubtree
 * stacks children on each side against interval limits, then assignPositions sets connection flags
 * from port constraints. placeSubtree reads layoutGraph, which layout sets only for the length of
 * its own call.
 */
package app.layout.routing;

import app.geom.Interval;
import app.geom.Point2;
import layout.EdgeFlags;
import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeMapping;

import java.util.Comparator;

public class LeftRightPlacer extends RoutingUtil
{
  private boolean alternate;
  private double spacing;
  private double margin;
  /**
   * Key of an optional boolean map on the graph: true puts a child on side 1 (left), false on side
   * 3; when present it overrides alternation because left is reassigned for every child.
   */
  public static final Object leftRightKey = "y.layout.tree.LeftRightPlacer.LEFT_RIGHT_DPKEY";

  public LeftRightPlacer()
  {
    this(Orientation.IDENTITY);
  }

  public LeftRightPlacer(Orientation orientation)
  {
    super(orientation);
    this.alternate = true;
    this.spacing = 20.0D;
    this.margin = 20.0D;
  }

  public double getSpacing()
  {
    return this.spacing;
  }

  public void setSpacing(double spacing)
  {
    // Zero is accepted; only negative spacing throws.
    if (spacing < 0.0D) {
      throw new IllegalArgumentException();
    }
    this.spacing = spacing;
  }

  public double getMargin()
  {
    return this.margin;
  }

  public void setMargin(double margin)
  {
    if (margin < 0.0D) {
      throw new IllegalArgumentException();
    }
    this.margin = margin;
  }

  /**
   * Spacing and margin both take the node distance, so this overrides earlier setSpacing or
   * setMargin calls; a negative value throws from setSpacing after the superclass call has already
   * run.
   */
  public void setNodeDistance(double nodeDistance)
  {
    super.setNodeDistance(nodeDistance);
    setSpacing(nodeDistance);
    setMargin(nodeDistance);
  }

  public void layout(Node2 node, NodeMapping mapping)
  {
    this.layoutGraph = ((Graph2)node.getGraph());
    try
    {
      // Without the map, four children with alternate on get sides 1, 3, 1 and then 0 for the last
      // one.
      boolean left = true;
      // Index of the last out-edge; with alternate on, that child goes to side 0 instead of a left
      // or right side.
      int nc = node.outDegree() - 1;
      int i = 0;
      AttributeMap arrtributeMap = this.layoutGraph.getAttributeMap(leftRightKey);
      Edge2 edge = node.firstOutEdge();
      while (edge != null) {
        Node2 child = edge.getTarget();
        if (arrtributeMap != null) {
          left = arrtributeMap.getBool(child);
        }

        // the last child is placed in line when alternating, the others alternate between the two sides
        int side;
        if (this.alternate && i == nc) {
          side = 0;
        } else {
          side = left ? 1 : 3;
        }
        left = !left;
        mapping.set(child, mapSide((byte) side));
        i++;
        edge = edge.nextOutEdge();
      }
    } finally {
      // Cleared even when layout throws, so no graph reference is kept between calls.
      this.layoutGraph = null;
    }
  }

  /**
   * Sides come from layout and placeSubtree instead, so this path is not expected to be reached.
   */
  protected byte getChildConnector(Node2 node)
  {
    throw new IllegalStateException("Should not be called");
  }

  /**
   * The children are placed in a transposed frame: they grow along -x, away from the parent, the
   * left ones on the +y side of the parent's line, the right ones on the -y side. FLIP_DIAGONAL
   * turns -x downward and +y to the left before the orientation applies.
   */
  Orientation frame()
  {
    return this.orientation.multiply(Orientation.FLIP_DIAGONAL);
  }

  protected PathBuilder placeSubtree(Node2 node, byte side)
  {
    // nodePlacer collects the placed children; result serves only as the x reference for
    // leftBounds and rightBounds.
    PathBuilder nodePlacer = createNode(node);
    PathBuilder result = createNode(node);
    // Leaves get only their connection flags.
    if (node.outDegree() == 0) {
      assignPositions(node, side, nodePlacer);
      return nodePlacer;
    }

    Edge2 edge = node.firstOutEdge();
    if (edge == null) {
      return nodePlacer;
    }

    AttributeMap arrtributeMap = this.layoutGraph.getAttributeMap(leftRightKey);

    // These limits start at the infinities and are narrowed by the out-edge offsets, which exist
    // because edge was checked non-null above.
    double minX = (1.0D / 0.0D);
    double minY = (1.0D / 0.0D);
    double maxY = (-1.0D / 0.0D);
    for (Edge2 e = edge; e != null; e = e.nextOutEdge()) {
      Point2 ol = getNodeOffset(e);
      if (minX > ol.getX()) {
        minX = ol.getX();
      }
      if (minY > ol.getY()) {
        minY = ol.getY();
      }
      if (maxY < ol.getY()) {
        maxY = ol.getY();
      }
    }
    // Ends as the largest getMaxX over all children, and that value becomes the coordinate of the
    // range set at the end.
    double heightResult = (-1.0D / 0.0D);
    // Left and right limits span the whole double range; each placed child on a side is merged in,
    // so the next child on that side is set beside those before it.
    Interval leftBounds = new Interval(-1.7976931348623157E+308D, 1.7976931348623157E+308D, result.getX());
    Interval rightBounds = new Interval(-1.7976931348623157E+308D, 1.7976931348623157E+308D, result.getX());
    // Fixed limits at the extreme out-edge offsets: left children are shifted against the top one,
    // right children aligned against the bottom one.
    Interval topBounds = new Interval(-1.7976931348623157E+308D, 1.7976931348623157E+308D, minY);
    Interval bottomBounds = new Interval(-1.7976931348623157E+308D, 1.7976931348623157E+308D, maxY);

    boolean left = true;
    int nc = node.outDegree() - 1;
    int i = 0;
    // Uses the same side rule as layout, so the recorded sides and this placement agree.
    for (EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next())
    {
      Edge2 edge2 = ec.edge();
      Node2 child = edge2.getTarget();
      if (arrtributeMap != null) {
        left = arrtributeMap.getBool(child);
      }
      PathBuilder childResult = placeNode(child);
      if ((!this.alternate) || (i != nc)) {
        Interval spaced;
        if (left) {
          childResult.shift(topBounds, this.spacing);
          ChildPlacement cp = createChildPlacement(edge2, childResult);
          cp.connectTop(0);
          childResult.normalize();

          // The side interval is copied before expanding by spacing, so leftBounds itself is not
          // widened; the expanded copy and the margin go to placeBeside.
          spaced = leftBounds.copy(false, false);
          spaced.expand(this.spacing, this.spacing, true);
          childResult.placeBeside(spaced, this.margin);

          cp.apply();
          // Merged only after it is placed and its connection applied, so the following left child
          // is placed against its final extent.
          childResult.mergeInto(leftBounds);
          left = !left;
        } else {
          childResult.alignBottom(bottomBounds, this.spacing);
          ChildPlacement cp = createChildPlacement(edge2, childResult);
          cp.connectBottom(0);
          childResult.normalize();

          spaced = rightBounds.copy(false, false);
          spaced.expand(this.spacing, this.spacing, true);
          childResult.placeBeside(spaced, this.margin);

          cp.apply();
          childResult.mergeInto(rightBounds);
          left = !left;
        }
      } else {
        // Moves the in-line child to its out-edge offset: offset y 30 and point y 12 give a shift
        // of 18.
        childResult.shiftY(getNodeOffset(edge2).getY() - childResult.getPoint().getY());

        Interval rightSpaced = rightBounds.copy(false, false);
        rightSpaced.expand(this.spacing, this.spacing, true);

        Interval leftSpaced = leftBounds.copy(false, false);
        leftSpaced.expand(this.spacing, this.spacing, true);
        // Takes the nearer of the two spaced sides less the margin: distances 50 and 35 with
        // margin 20 shift by 15.
        childResult.shiftX(Math.min(childResult.distanceTo(0, leftSpaced), childResult.distanceTo(0, rightSpaced)) - this.margin);

        ChildPlacement cp = createChildPlacement(edge2, childResult);
        childResult.normalize();
        cp.apply();
      }
      heightResult = Math.max(heightResult, childResult.getMaxX());
      nodePlacer.add(childResult);
      i++;
    }

    // Spans the out-edge offsets in y at the farthest child extent.
    nodePlacer.setRange(new Interval(minY, maxY, heightResult));

    assignPositions(node, side, nodePlacer);

    return nodePlacer;
  }

  private void assignPositions(Node2 node, byte side, PathBuilder result)
  {
    // A node with no in-edge gets no flags and skips the final normalize.
    if (node.firstInEdge() == null)
      return;
    EdgeFlags constraints = getPortConstraint(node);
    PathFlags flags = createGroupPlacement(node, result);
    // The outer switch is on the side code, the inner on the port constraint side; constraint
    // values with no case leave the flags unset, except on side 2, whose default sets right at
    // index 1.
    switch (side) {
    case 0:
      switch (constraints.getSide()) {
      case 2:
        flags.setBottom(0, true);
        flags.setRight(0, true);
        break;
      case 4:
        flags.setRight(0, true);
        break;
      case 8:
        flags.setLeft(0, true);
        break;
      }
      break;
    case 1:
      switch (constraints.getSide()) {
      case 1:
        flags.setTop(0, true);
        break;
      case 2:
        flags.setBottom(0, true);
        break;
      case 8:
        flags.setLeft(0, true);
        flags.setTop(1, true);
        break;
      }
      break;
    case 2:
      switch (constraints.getSide()) {
      case 1:
        flags.setTop(0, true);
        flags.setLeft(1, true);
        break;
      case 2:
        flags.setBottom(0, true);
        flags.setRight(1, true);
        break;
      case 8:
        flags.setLeft(1, true);
        break;
      default:
        flags.setRight(1, true);
        break;
      }
      break;
    case 3:
      switch (constraints.getSide()) {
      case 1:
        flags.setTop(0, true);
        break;
      case 2:
        flags.setBottom(0, true);
        break;
      case 4:
        flags.setRight(0, true);
        flags.setTop(0, true);
        break;
      }
      break;
    }

    result.normalize();
  }

  public boolean getAlternate()
  {
    return this.alternate;
  }

  public void setAlternate(boolean alternate) {
    this.alternate = alternate;
  }

  /**
   * Comparator built around this placer, so it can see this placer's settings.
   */
  public Comparator createComparator()
  {
    return new PlacementComparator(this);
  }
}
