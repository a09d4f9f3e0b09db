package app.scoring;

import app.geom.LabelGeometry;
import app.geom.PairVisitor;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Route;
import app.geom.Segment;
import app.geom.SegmentCursor;
import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import layout.ConstraintKind;
import layout.EdgeValues;
import layout.Event;
import layout.Graph2;
import layout.Hint;
import layout.Layouter2;
import layout.LayoutModel;
import layout.NodeCollection;
import layout.NodeMargins;
import layout.NodeValues;
import layout.Value;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Labeler that places the node and edge labels of a laid out graph. Each label (a {@link Hint}
 * under ConstraintKind.NODE_LABELS or EDGE_LABELS) gets the candidate places its
 * {@link LayoutModel} allows, one {@link Group} per label. The candidates are scored by a
 * {@link ScoreModel} and joined by edges (one each way) of a conflict graph where they overlap
 * candidates of other labels; {@link #select(Group[])} then keeps at most one candidate per group, and each label
 * is moved to its kept candidate. A label without a kept candidate stays where it is.
 *
 * <p>Edge labels are placed near the source, in the middle or near the target of their edge (the
 * model's AT_ places), to its left, on it or to its right, or above or below it, at the model's gap.
 * Node labels are placed inside the node (ON_EDGE), left or right of it, or above or below it.</p>
 */
public abstract class Selection implements Layouter2 {
  /** The conflict graph: one node per candidate. */
  Attributes attributes;

  /** The graph whose labels are placed. */
  Graph2 graph;

  /** Candidate to the index of its group. */
  EdgeMap groupOf;

  /** Conflict edge to the share of its source candidate's box that its target covers. */
  EdgeFlagMap weights;

  /** Candidate to its {@link Event}. */
  EdgeMap eventsByNode;

  /** Candidate to the number of its conflicts. */
  private EdgeMap candidates;

  private ScoreModel model;

  private byte mode;

  private double factor = 10000.0;

  /** Mode 5 selects by sorted elimination, any other mode by a priority search. */
  public byte getMode() {
    return mode;
  }

  public void setMode(final byte mode) {
    this.mode = mode;
  }

  /** Scale of the overlap shares by which the search lowers the scores of conflicting candidates. */
  public double getFactor() {
    return factor;
  }

  public void setFactor(final double factor) {
    this.factor = factor;
  }

  public boolean canLayout(final Graph2 graph) {
    // Any graph is accepted. A graph without labels just gets no candidates.
    return true;
  }

  public void doLayout(final Graph2 g) {
    graph = g;
    // Each run starts a fresh conflict graph and fresh maps, so nothing carries over from an
    // earlier run.
    attributes = new Attributes();
    groupOf = attributes.createNodeMap();
    eventsByNode = attributes.createNodeMap();
    candidates = attributes.createNodeMap();
    weights = attributes.createEdgeFlagMap();

    final List groups = new ArrayList();
    // Maps each label owner to its edge. The graph holds it under LABEL_EDGES while the labels are
    // scored.
    final Map labelEdges = new HashMap();
    final AttributeMap nodeLabels = g.getData(ConstraintKind.NODE_LABELS);
    if (nodeLabels != null) {
      for (NodeCursor2 i = g.nodes(); i.hasCurrent(); i.next()) {
        final Hint[] hints = (Hint[]) nodeLabels.get(i.node());
        // A node without hints reads null and adds no group.
        for (int k = 0; hints != null && k < hints.length; ++k) {
          final Group group = new Group(new NodeLabel(i.node()), hints[k]);
          // The group's index is its position in groups, taken before it is added.
          addCandidates(group, groups.size(), g.boundsOf(i.node()), null, null);
          groups.add(group);
        }
      }
    }
    final AttributeMap edgeLabels = g.getData(ConstraintKind.EDGE_LABELS);
    if (edgeLabels != null) {
      for (EdgeCursor2 i = g.edges(); i.hasCurrent(); i.next()) {
        final Hint[] hints = (Hint[]) edgeLabels.get(i.edge());
        for (int k = 0; hints != null && k < hints.length; ++k) {
          // A new owner per hint, so two labels of one edge stay separate keys of labelEdges.
          final EdgeLabel owner = new EdgeLabel(hints[k]);
          labelEdges.put(owner, i.edge());
          final Group group = new Group(owner, hints[k]);
          addCandidates(group, groups.size(), null, g.routeOf(i.edge()), i.edge());
          groups.add(group);
        }
      }
    }
    final Group[] array = (Group[]) groups.toArray(new Group[groups.size()]);

    // The graph's own LABEL_EDGES data is kept here and put back in finally, even when scoring or
    // selection throws.
    final AttributeMap before = g.getData(ConstraintKind.LABEL_EDGES);
    g.addData(ConstraintKind.LABEL_EDGES, new LabelEdges(labelEdges));
    try {
      // model must exist before the sweep, because ConflictVisitor adds to it.
      model = new ScoreModel(array, g);
      final Sorter sorter = new Sorter(g);
      sorter.sweep(elements(array), new ConflictVisitor());
      // getCandidates reads these counts, so they are set before select runs.
      countConflicts(sorter, array);

      final EdgeList chosen = select(array);
      for (NodeCursor2 i = chosen.cursor(); i.hasCurrent(); i.next()) {
        final Rect box = ((Event) eventsByNode.get(i.node())).getBounds();
        // groupOf leads from the kept candidate back to its label's hint.
        array[groupOf.getInt(i.node())].hint.setLocation(box.x, box.y);
      }
    } finally {
      if (before == null) {
        g.removeData(ConstraintKind.LABEL_EDGES);
      } else {
        g.addData(ConstraintKind.LABEL_EDGES, before);
      }
    }
  }

  /** Returns the number of conflicts of each candidate. */
  protected EdgeMap getCandidates() {
    return candidates;
  }

  /** Returns the score of the candidate, bigger is better. */
  double weightOf(final Event event) {
    return model.measure(event);
  }

  /** Returns the chosen candidates, at most one per group. */
  abstract EdgeList select(Group[] groups);

  /*
   * Makes the candidates of a node label (node box given) or an edge label (route given).
   */
  private void addCandidates(final Group group, final int index, final Rect node, final Route route, final Edge2 edge) {
    final LayoutModel m = group.hint.getModel();
    // A label without a model gets no candidates and stays where it is.
    if (m == null) {
      return;
    }
    final double w = group.hint.getWidth();
    final double h = group.hint.getHeight();
    // The up direction of the label box: (0, -1) turned by the model's angle.
    final double upX = m.hasAngle() ? Math.sin(m.getAngle()) : 0;
    final double upY = m.hasAngle() ? -Math.cos(m.getAngle()) : -1;
    // A negative gap counts as 0.
    final double gap = Math.max(0, m.getGap());

    final List places = new ArrayList();
    if (node != null) {
      // Each place is {x, y, dx, dy}, a point and a direction. A node's place is its centre,
      // facing right.
      places.add(new double[] {node.x + node.width * 0.5, node.y + node.height * 0.5, 1, 0});
    } else if (route.segmentCount() > 0) {
      if (m.hasSourceGap()) {
        // Measured from where the first segment leaves the source node's box.
        places.add(along(outside(route.segment(0), graph.boundsOf(edge.getSource()), false), false, w, h, upX, upY, gap));
      }
      if (m.hasRouteGap()) {
        // The middle segment, or the one before the middle for an even count. E.g. 4 segments give
        // index 1, and 5 give 2.
        final Segment s = route.segment((int) Math.floor(0.5 * (route.segmentCount() - 1.0)));
        final Point2 c = Point2.midpoint(s.start(), s.end());
        places.add(new double[] {c.x, c.y, s.dx(), s.dy()});
      }
      if (m.hasTargetGap()) {
        places.add(along(outside(route.segment(route.segmentCount() - 1), graph.boundsOf(edge.getTarget()), true), true, w, h, upX, upY, gap));
      }
    }

    for (int p = 0; p < places.size(); ++p) {
      final double[] at = (double[]) places.get(p);
      final double length = Math.hypot(at[2], at[3]);
      // A zero direction counts as rightward.
      final double dx = length == 0 ? 1 : at[2] / length;
      final double dy = length == 0 ? 0 : at[3] / length;
      // Sides: left and right of the direction (left of a rightward edge is up on screen), on
      // the place itself, above and below.
      final double[][] sides = {
          {m.allowsLeft() ? 1 : 0, node != null ? -1 : dy, node != null ? 0 : -dx},
          {m.allowsCross() ? 1 : 0, 0, 0},
          {m.allowsRight() ? 1 : 0, node != null ? 1 : -dy, node != null ? 0 : dx},
          {m.allowsUp() ? 1 : 0, 0, -1},
          {m.allowsDown() ? 1 : 0, 0, 1}};
      for (int s = 0; s < sides.length; ++s) {
        // A side the model does not allow makes no candidate.
        if (sides[s][0] == 0) {
          continue;
        }
        final double nx = sides[s][1];
        final double ny = sides[s][2];
        double offset = 0;
        // The cross side has direction (0, 0), so its candidate stays on the place itself.
        if (nx != 0 || ny != 0) {
          // Moves the centre out by the gap plus the box's reach in that direction, so the box
          // clears the place by the gap.
          offset = gap + halfExtent(w, h, upX, upY, nx, ny);
          if (node != null) {
            // A node label also clears half the node in that direction. E.g. left of a 40 wide
            // node adds 20.
            offset += Math.abs(nx) * node.width * 0.5 + Math.abs(ny) * node.height * 0.5;
          }
        }
        final double cx = at[0] + nx * offset;
        final double cy = at[1] + ny * offset;
        // The anchor lies half the height down and half the width back from the centre.
        final Point2 anchor = new Point2(cx - upX * h * 0.5 + upY * w * 0.5, cy - upY * h * 0.5 - upX * w * 0.5);
        final Event event = new Event(group.owner, new LabelGeometry(anchor, w, h, upX, upY), 1.0);
        // One conflict-graph node per candidate, mapped to its group index and its Event.
        final Node2 n = attributes.createNode();
        groupOf.setInt(n, index);
        eventsByNode.set(n, event);
        group.getItems().add(event);
      }
    }
  }

  /* A place on the segment, as far from its start (or end) as the label reaches along it plus the gap, at most the middle. */
  private static double[] along(final Segment s, final boolean fromEnd, final double w, final double h,
      final double upX, final double upY, final double gap) {
    final double length = s.length();
    final double dx = length == 0 ? 1 : s.dx() / length;
    final double dy = length == 0 ? 0 : s.dy() / length;
    // Capped at half the segment, so a place never passes the middle. E.g. length 20, gap 5 and
    // reach 10 give t=10.
    final double t = Math.min(length * 0.5, gap + halfExtent(w, h, upX, upY, dx, dy));
    final Point2 from = fromEnd ? s.end() : s.start();
    // From the end, the place steps backwards along the segment.
    final double sign = fromEnd ? -1 : 1;
    return new double[] {from.x + sign * dx * t, from.y + sign * dy * t, s.dx(), s.dy()};
  }

  /* The part of the segment from where it leaves the box (or, fromEnd, up to where it enters it); the whole segment when it does not. */
  private static Segment outside(final Segment s, final Rect box, final boolean fromEnd) {
    // The box as a LabelGeometry, anchored at its lower left with up (0, -1), by the same anchor
    // rule as in addCandidates.
    final double[] t = LabelGeometry.crossingRange(new LabelGeometry(new Point2(box.x, box.y + box.height), box.width, box.height, 0, -1), s, 0);
    // No crossing, or an end that lies outside the box, keeps the whole segment.
    if (t == null || (fromEnd ? t[1] < 1 : t[0] > 0)) {
      return s;
    }
    final double at = fromEnd ? t[0] : t[1];
    final Point2 p = new Point2(s.start().x + at * s.dx(), s.start().y + at * s.dy());
    return fromEnd ? new Segment(s.start(), p) : new Segment(p, s.end());
  }

  /* How far a w by h label box with the given up direction reaches from its centre along (nx, ny). */
  private static double halfExtent(final double w, final double h, final double upX, final double upY,
      final double nx, final double ny) {
    // Projects the box's width axis (-upY, upX) and up axis onto (nx, ny). E.g. an upright 20 by
    // 10 box reaches 10 sideways and 5 upwards.
    return 0.5 * (Math.abs(nx * -upY + ny * upX) * w + Math.abs(nx * upX + ny * upY) * h);
  }

  /*
   * The shapes whose overlaps are scored: the nodes (with their margins), the segments of the
   * edges, the labels that stay where they are, and the candidates.
   */
  private List elements(final Group[] groups) {
    final List result = new ArrayList();
    for (NodeCursor2 i = graph.nodes(); i.hasCurrent(); i.next()) {
      // Nodes take part with their margins.
      result.add(new Element(i.node(), NodeMargins.marginOf(graph, i.node()), Element.KIND_NODE));
    }
    for (EdgeCursor2 i = graph.edges(); i.hasCurrent(); i.next()) {
      for (SegmentCursor s = graph.routeOf(i.edge()).getSegments(); s.hasCurrent(); s.next()) {
        result.add(new Element(i.edge(), s.current(), Element.KIND_EDGE));
      }
    }
    for (int i = 0; i < groups.length; ++i) {
      final Hint h = groups[i].hint;
      // Only labels without candidates stay in place, so only they act as fixed obstacles.
      if (groups[i].getItems().isEmpty()) {
        result.add(new Element(groups[i].owner, new Rect(h.getX(), h.getY(), h.getWidth(), h.getHeight()), Element.KIND_LABEL));
      }
    }
    for (NodeCursor2 i = attributes.nodes(); i.hasCurrent(); i.next()) {
      final Event e = (Event) eventsByNode.get(i.node());
      result.add(new Element(i.node(), e, Element.KIND_LABEL, e.getLabel()));
    }
    return result;
  }

  /*
   * Counts the conflicts of each candidate with the nodes, the edge segments and the candidates of
   * other labels.
   */
  private void countConflicts(final Sorter sorter, final Group[] groups) {
    final List tallies = new ArrayList();
    for (NodeCursor2 i = graph.nodes(); i.hasCurrent(); i.next()) {
      // Nodes are tallied by their bounds, without margins.
      tallies.add(new Tally(i.node(), null, graph.boundsOf(i.node())));
    }
    for (EdgeCursor2 i = graph.edges(); i.hasCurrent(); i.next()) {
      for (SegmentCursor s = graph.routeOf(i.edge()).getSegments(); s.hasCurrent(); s.next()) {
        tallies.add(new Tally(s.current()));
      }
    }
    // Indexed by the candidate's node index in the conflict graph.
    final Tally[] byNode = new Tally[attributes.nodeCount()];
    for (NodeCursor2 i = attributes.nodes(); i.hasCurrent(); i.next()) {
      // The candidates of one label are each other's partners: they never conflict.
      final Group group = groups[groupOf.getInt(i.node())];
      byNode[i.node().index()] = new Tally(group, group, ((Event) eventsByNode.get(i.node())).getBounds());
      tallies.add(byNode[i.node().index()]);
    }
    sorter.sweep(tallies, new PairComparator(sorter));
    for (NodeCursor2 i = attributes.nodes(); i.hasCurrent(); i.next()) {
      candidates.setInt(i.node(), byNode[i.node().index()].count);
    }
  }

  /*
   * Scores the overlaps of the candidates and joins overlapping candidates of different labels by
   * a conflict edge.
   */
  private final class ConflictVisitor implements PairVisitor {
    public void visit(final Object first, final Object second) {
      Element a = (Element) first;
      Element b = (Element) second;
      // Puts a candidate first when either element is one. A pair without a candidate is not
      // scored.
      if (a.getEdge() == null) {
        a = (Element) second;
        b = (Element) first;
      }
      if (a.getEdge() == null) {
        return;
      }
      final Node2 n = (Node2) a.getValue();
      final Event event = a.getEdge();
      if (b.getEdge() != null) {
        final Node2 other = (Node2) b.getValue();
        // Candidates of the same label never conflict.
        if (groupOf.getInt(n) != groupOf.getInt(other)) {
          // One edge each way, weighted by the share of its source that the target covers.
          final double x = Overlaps.overlap(a.getShape(), b.getBounds());
          final double y = Overlaps.overlap(b.getShape(), a.getBounds());
          if (x > 0 || y > 0) {
            weights.setDouble(attributes.createEdge(n, other), x);
            weights.setDouble(attributes.createEdge(other, n), y);
            // The crowd score takes the larger of the two shares.
            model.addCrowdPair(event, b.getEdge(), Math.max(x, y));
          }
        }
      } else if (b.getKind() == Element.KIND_NODE) {
        final Value owner = event.getOwner();
        // A node label's own node is not an obstacle to it.
        if (!(owner instanceof NodeLabel) || ((NodeLabel) owner).node != b.getValue()) {
          model.addLength(event, (Node2) b.getValue(), b.getBounds());
        }
      } else if (b.getKind() == Element.KIND_EDGE) {
        model.addOverlap(event, (Edge2) b.getValue(), (Segment) b.getParent());
      } else if (b.getKind() == Element.KIND_LABEL) {
        // The other element is a label that stays where it is.
        model.addCrowd(event, a.getShape(), b.getBounds());
      }
    }
  }

  /** A label of a node. */
  private static final class NodeLabel implements NodeValues {
    final Node2 node;

    NodeLabel(final Node2 node) {
      this.node = node;
    }

    /** A label of one node keeps no collection of nodes. */
    public NodeCollection getNodes() {
      return null;
    }
  }

  /** A label of an edge; its edge is given by the graph's map under ConstraintKind.LABEL_EDGES. */
  private static final class EdgeLabel implements EdgeValues {
    final Hint hint;

    EdgeLabel(final Hint hint) {
      this.hint = hint;
    }

    public LayoutModel getLayout() {
      return hint.getModel();
    }
  }

  /** The edge of each edge label, as a data map of the graph. */
  private static final class LabelEdges implements AttributeMap {
    private final Map edges;

    LabelEdges(final Map edges) {
      this.edges = edges;
    }

    public Object get(final Object label) {
      return edges.get(label);
    }

    /**
     * True only for labels that have an edge.
     */
    public boolean getBool(final Object label) {
      return edges.containsKey(label);
    }

    public int getInt(final Object label) {
      // The map holds edges only, so the numeric reads give 0.
      return 0;
    }

    public double getDouble(final Object label) {
      return 0;
    }
  }
}
