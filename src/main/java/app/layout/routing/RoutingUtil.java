/*
 * Base for node placers that compute in a frame turned or mirrored by an Orientation.
 * computeBounds stores both bounds maps and the graph in fields, maps the incoming connector into
 * the frame, and lets the subclass placeSubtree from the root. It then arranges the returned
 * builder and returns its box. layout walks the root's out edges and records, for each child, the
 * subclass's connector mapped back to graph sides. The side helpers convert graph sides to frame
 * sides through the inverse orientation, and frame sides to graph sides through the forward one.
 */
package app.layout.routing;

import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import layout.EdgeFlags;
import layout.Graph2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class RoutingUtil implements NodePlacer {

  /**
   * Gap between neighbouring nodes, 20 by default; setNodeDistance rejects negative values.
   */
  protected double nodeDistance = 20d;
  /**
   * Set by layout and computeBounds for the span of the call; getNodeOffset and getPortConstraint
   * read it, so they work only during such a call.
   */
  protected Graph2 layoutGraph;
  protected final Orientation orientation;
  protected AttributeMap boundsMap;
  protected AttributeMap initialBoundsMap;
  /**
   * Collects every builder that placeNode makes; computeBounds starts a new list on each call.
   */
  protected List builders;
  public static final boolean debugMode = false;

  protected RoutingUtil(Orientation orientation) {
    this.orientation = orientation;
  }

  /**
   * Returns null here; WrappingPlacer overrides it to return a real stage.
   */
  public LayoutResult createStage(LayoutContext context, Graph2 graph, Node2 subroot) {
    return null;
  }

  /**
   * Takes the edge's start port from layoutGraph and maps it into the frame; a null port gives
   * null.
   */
  protected Point2 getNodeOffset(Edge2 edge) {
    return transformPoint(frame(), layoutGraph.startPortOf(edge));
  }

  /**
   * The frame the placer's builders and edge offsets work in: the orientation itself, unless a
   * placer computes in a turned frame.
   */
  Orientation frame() {
    return orientation;
  }

  ChildPlacement createChildPlacement(Edge2 e, PathBuilder current) {
    return new ChildPlacement(orientation, layoutGraph, e, current);
  }

  PathFlags createGroupPlacement(Node2 node, PathBuilder current) {
    return new PathFlags(createNode(node), current);
  }

  protected abstract PathBuilder placeSubtree(Node2 subroot, byte subrootConnector);

  /**
   * Builds from the initial bounds map and, unlike placeNode, does not add the builder to
   * builders.
   */
  protected PathBuilder createNode(Node2 node) {
    return new PathBuilder(frame(),
        (NodeBox) initialBoundsMap.get(node));
  }

  /**
   * Builds from the current bounds map and records the builder in builders.
   */
  protected PathBuilder placeNode(Node2 node) {
    PathBuilder bounds = new PathBuilder(frame(),
        (NodeBox) boundsMap.get(node));
    builders.add(bounds);
    return bounds;
  }

  public void layout(Node2 subroot, NodeMapping connectors) {
    layoutGraph = (Graph2) subroot.getGraph();
    // layoutGraph is cleared on both the normal and the throwing path, so a failed child lookup
    // leaves no graph behind in the field.
    try {
      for (Edge2 e = subroot.firstOutEdge(); e != null; e = e.nextOutEdge()) {
        Node2 node = e.getTarget();
        byte con = getChildConnector(node);
        byte mappedCon = mapSide(con);
        connectors.set(node, mappedCon);
        if (debugMode) {
          return;
        }
      }
    } catch (Throwable t) {
      layoutGraph = null;
      throw t;
    }
    layoutGraph = null;
  }

  /**
   * A node with no incoming edge, or whose in-edge has no target flags, gets EdgeFlags.of(0),
   * which resolvePortConstraint returns unchanged.
   */
  protected EdgeFlags getPortConstraint(Node2 node) {
    Edge2 edge = node.firstInEdge();
    EdgeFlags flags;
    if (edge == null) {
      flags = EdgeFlags.of((byte) 0);
    } else {
      flags = EdgeFlags.targetFlags(layoutGraph, edge);
      if (flags == null) {
        flags = EdgeFlags.of((byte) 0);
      }
    }
    return resolvePortConstraint(flags);
  }

  // flag codes: 1 top, 2 bottom, 4 right, 8 left
  private EdgeFlags resolvePortConstraint(EdgeFlags flags) {
    Vector2 vec;
    // Only the first bit found in the order top, right, bottom, left counts, so flags 5 (top and
    // right) resolve as top; with no side bit set, the input flags come back as they are.
    if ((flags.getSide() & 1) != 0) {
      vec = Vector2.TOP;
    } else if ((flags.getSide() & 4) != 0) {
      vec = Vector2.RIGHT;
    } else if ((flags.getSide() & 2) != 0) {
      vec = Vector2.BOTTOM;
    } else if ((flags.getSide() & 8) != 0) {
      vec = Vector2.LEFT;
    } else {
      return flags;
    }
    // The inverse orientation carries the graph side into the frame before it is turned back into
    // a single-side flag.
    vec = vec.transform(orientation.getInverse());
    if (vec.equals(Vector2.TOP)) {
      return EdgeFlags.of((byte) 1);
    } else if (vec.equals(Vector2.RIGHT)) {
      return EdgeFlags.of((byte) 4);
    } else if (vec.equals(Vector2.BOTTOM)) {
      return EdgeFlags.of((byte) 2);
    } else if (vec.equals(Vector2.LEFT)) {
      return EdgeFlags.of((byte) 8);
    } else {
      throw new RuntimeException("Should not reach... " + flags);
    }
  }

  // connector codes: 0 top, 1 right, 2 bottom, 3 left, -1 and -2 pass through
  protected byte mapSide(byte con) {
    Vector2 vec;
    switch (con) {
      case -2:
        return con;
      case 0:
        vec = Vector2.TOP;
        break;
      case 3:
        vec = Vector2.LEFT;
        break;
      case 2:
        vec = Vector2.BOTTOM;
        break;
      case 1:
        vec = Vector2.RIGHT;
        break;
      case -1:
        return -1;
      // Unknown codes throw here; -1 and -2 are returned unchanged before any transform.
      default:
        throw new IllegalArgumentException("Not implemented for " + con);
    }
    // The forward orientation turns a frame connector into a graph side; if the orientation sends
    // TOP to RIGHT, connector 0 becomes 1.
    vec = vec.transform(orientation);
    if (vec.equals(Vector2.TOP)) {
      return 0;
    } else if (vec.equals(Vector2.RIGHT)) {
      return 1;
    } else if (vec.equals(Vector2.BOTTOM)) {
      return 2;
    } else if (vec.equals(Vector2.LEFT)) {
      return 3;
    } else {
      throw new RuntimeException("Should not reach... "+con);
    }
  }

  /**
   * Uses the same codes and the same pass-through for -1 and -2 as mapSide, but transforms by the
   * inverse orientation, taking a graph-side connector into the frame.
   */
  protected byte mapSideRelative(byte con) {
    Vector2 vec;
    switch (con) {
      case -2:
        return con;
      case 0:
        vec = Vector2.TOP;
        break;
      case 3:
        vec = Vector2.LEFT;
        break;
      case 2:
        vec = Vector2.BOTTOM;
        break;
      case 1:
        vec = Vector2.RIGHT;
        break;
      case -1:
        return -1;
      default:
        throw new IllegalArgumentException("Not implemented for " + con);
    }
    vec = vec.transform(orientation.getInverse());
    if (vec.equals(Vector2.TOP)) {
      return 0;
    } else if (vec.equals(Vector2.RIGHT)) {
      return 1;
    } else if (vec.equals(Vector2.BOTTOM)) {
      return 2;
    } else if (vec.equals(Vector2.LEFT)) {
      return 3;
    } else {
      throw new RuntimeException("Should not reach... "+con);
    }
  }

  protected abstract byte getChildConnector(Node2 node);

  public NodeBox computeBounds(AttributeMap initialBoundsMap, AttributeMap boundsMap,
                               Graph2 graph, Node2 subtreeRoot, byte connector) {
    this.boundsMap = boundsMap;
    this.initialBoundsMap = initialBoundsMap;
    layoutGraph = graph;
    try {
      builders = new ArrayList();
      // The incoming connector is in graph terms, so it is mapped into the frame before
      // placeSubtree sees it.
      PathBuilder current = placeSubtree(subtreeRoot, mapSideRelative(connector));
      // arrange runs once on the root builder, after the whole subtree has been placed and before
      // its box is read.
      current.arrange();
      return current.getBox();
    } finally {
      initialBoundsMap = null;
      boundsMap = null;
      graph = null;
    }
  }

  public Orientation getOrientation() {
    return orientation;
  }

  /**
   * If the orientation's entry at (0,0) is zero, siblings are ordered by x and the sign becomes -1
   * when column 1 has a negative x. Otherwise they are ordered by y and the sign becomes -1 when
   * column 0 has a negative x.
   */
  public Comparator createComparator() {
    NodeOrderComparator2 comp;
    if (orientation.valueAt(0, 0) == 0) {
      comp = new NodeOrderComparator2(true);
      if (orientation.columnAt(1).getX() < 0) {
        comp.setSign(-1);
      }
    } else {
      comp = new NodeOrderComparator2(false);
      if (orientation.columnAt(0).getX() < 0) {
        comp.setSign(-1);
      }
    }
    return comp;
  }

  /**
   * Maps a graph point into the frame with the inverse orientation; null in gives null out.
   */
  public static Point2 transformPoint(Orientation orientation, Point2 p) {
    if (p == null) {
      return null;
    }
    Vector2 v = Vector2.of(p.getX(), p.getY());
    v = v.transform(orientation.getInverse());
    return new Point2(v.get(0), v.get(1));
  }

  public double getNodeDistance() {
    return nodeDistance;
  }

  public void setNodeDistance(double nodeDistance) {
    // Negative distances throw; zero is accepted.
    if (nodeDistance < 0) {
      throw new IllegalArgumentException();
    }
    this.nodeDistance = nodeDistance;
  }

  /**
   * Builds a fresh comparator on every call.
   */
  public Comparator getComparator() {
    return createComparator();
  }
}
