/*
 * Lays out a directed graph by choosing a set of edges that forms no cycle, running the core
 * layout with only those edges visible, and then passing the rest to an inner layouter. doLayout
 * drives every step. It reverses edges flagged by FlowMarker and links extra roots to a pivot node
 * and pivot nodes to a reference or sink node with helper edges. It builds chains along each
 * node's first in-edge and picks chain edges in reverseChains. On graphs under 300 nodes it then
 * greedily swaps or adds edges while FlowCheck finds no cycle. The chosen set selfRevEdges is
 * shared by every pass, and edges hidden through a NodeSelection must be unhidden before the next
 * step; afterwards reversed edges are turned back, helpers removed and the original data maps
 * restored before layoutWithKey runs.
 */
package layout.sequence;

import graph.edit.DataMapFactory;
import graph.edit.NodeSelection;
import app.flow.FlowCheck;
import app.flow.FlowEdges;
import app.flow.FlowMarker;
import app.flow.NodeSets;
import app.flow.Tracker;
import layout.BaseLayouter;
import layout.ConstraintKind;
import layout.FamilyKeys;
import layout.Graph2;
import layout.Hint;
import layout.LayoutModel;
import app.layout.LayoutUtil;
import app.util.Providers;
import layout.Layouter2;
import app.layout.PortSwap;
import layout.grouping.FamilyGrouping;
import layout.grouping.LayoutKeys;
import layout.hierarchic.HierarchicLayouter;
import layout.stages.ComponentLayouter2;
import app.layout.core.LayoutOptions;
import app.layout.routing.grid.Router;
import app.reflect.Attributes;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeBag;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * abortFlag is assigned at the start of doLayout and read by tryLayout and every swap loop, so
 * those helpers only work once doLayout has set it.
 */
public class ChainLayouter extends BaseLayouter {

  /**
   * Data key under which layoutWithKey installs the PortRestorer2 map for the inner layouter; it
   * starts as Layouter2.DEFAULT_KEY.
   */
  private Object key;
  private Layouter2 innerLayouter;
  private Tracker abortFlag;

  public ChainLayouter() {
    Router vLayouter = new Router();
    // Mode 3 holds only until the first layoutWithKey call, which sets mode 2 on the Router
    // directly and leaves it there.
    vLayouter.getSettings().setMode((byte) 3);
    innerLayouter = vLayouter;
    setLayouter(new HierarchicLayouter());
    key = Layouter2.DEFAULT_KEY;
  }

  /**
   * Accepts every graph; limits such as the 300-node bound on feasibility tests are applied inside
   * doLayout instead.
   */
  public boolean canLayout(Graph2 graph) {
    return true;
  }

  /**
   * Each node gets its lowest-weight in-edge. When weights are equal, the earliest one wins.
   * Self-loops are skipped: a chain would follow one back to its node forever.
   */
  private static EdgeBag minimumIncidentEdges(Attributes graph, AttributeMap ew) {
    boolean stop = Guard.STOP;
    EdgeBag edges = new EdgeBag();
    NodeCursor2 nc1 = graph.nodeCursor();
    while (nc1.ok()) {
      Node2 source = nc1.node();
      Edge2 minEdge = null;
      EdgeCursor2 ec1 = source.inEdges();
      while (ec1.ok()) {
        // With the constant weight doLayout passes, every weight ties, so the result is simply the
        // first non-self-loop in-edge of each node.
        if (!ec1.edge().isSelfLoop() && (minEdge == null || ew.getDouble(minEdge) > ew.getDouble(ec1.edge()))) {
          minEdge = ec1.edge();
        }
        ec1.advance();
        if (stop) {
          break;
        }
      }
      // A node with no in-edge, or with only self-loops, adds null to the bag.
      edges.add(minEdge);
      nc1.advance();
      if (stop) {
        return edges;
      }
    }
    return edges;
  }

  /**
   * Hides, through the given selection, every edge of src missing from markedEdges, so later cycle
   * tests see only marked edges plus whatever the caller unhides; the caller undoes it with
   * unhideAll on the same selection.
   */
  private static void addUnmarkedEdges(Graph2 src, NodeSelection nodes, Set markedEdges) {
    boolean stop = Guard.STOP;
    EdgeCursor2 ec = src.edgeCursor();
    while (ec.ok()) {
      if (!markedEdges.contains(ec.edge())) {
        nodes.hide(ec.edge());
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
  }

  /**
   * Callers hide, unhide or create edges just before calling and undo or keep those changes based
   * on the answer, so the result reflects exactly the trial edge set.
   */
  private boolean tryLayout(Graph2 src, Snapshot sn) {
    abortFlag.isAborted();
    // Feasibility is tested on the graph as it currently is, with hidden edges left out: the
    // layered core can keep every visible edge pointing down when they form no cycle.
    return !FlowCheck.hasCycle(src);
  }

  /**
   * Tries to replace each pivot node's chosen helper out-edge with one of its input out-edges,
   * keeping a swap when the visible graph stays acyclic and repeating passes until none succeeds
   * or the tracker aborts.
   */
  private void reverseCycleEdges(Graph2 srcGraph, EdgeList pivots, Set markedEdges, AttributeMap eRev, Snapshot baseSnapshot) {
    boolean stop = Guard.STOP;
    EdgeList targets = new EdgeList();
    EdgeMap pivotedges = DataMapFactory.newEdgeMap();
    EdgeMap revedges = DataMapFactory.newEdgeMap();
    NodeCursor2 nc = pivots.cursor();
    while (nc.ok()) {
      Node2 n = nc.node();
      EdgeBag rev = new EdgeBag();
      EdgeCursor2 ec = n.outEdges();
      while (ec.ok()) {
        Edge2 e = ec.edge();
        // doLayout passes its input-edge flags as eRev, so rev gathers the node's input out-edges
        // while the else branch finds helper out-edges already chosen; with several such helpers
        // only the last one is kept in revedges.
        if (eRev.getBool(e)) {
          rev.add(e);
        } else if (markedEdges.contains(e)) {
          targets.add(n);
          revedges.set(n, e);
        }
        ec.advance();
        if (stop) {
          break;
        }
      }
      pivotedges.set(n, rev);
      nc.advance();
      if (stop) {
        break;
      }
    }
    NodeSelection hider = new NodeSelection(srcGraph);
    addUnmarkedEdges(srcGraph, hider, markedEdges);
    boolean ok = true;
    // Each pass may enable later swaps, because an accepted input edge stays visible and changes
    // what later cycle tests see.
    while (ok && !abortFlag.isAborted()) {
      ok = false;
      NodeCursor2 nc2 = targets.cursor();
      while (nc2.ok()) {
        Node2 target = nc2.node();
        Edge2 rev = (Edge2) revedges.get(target);
        EdgeBag sources = (EdgeBag) pivotedges.get(target);
        if (stop || stop) {
          return;
        }
        EdgeCursor2 ec2 = sources.cursor();
        while (ec2.ok()) {
          Edge2 source = ec2.edge();
          // try the other edge in place of the marked one
          hider.unhide(source);
          hider.hide(rev);
          // Tested with source visible and rev hidden; rev is unhidden straight after, so a failed
          // try changes nothing except source, which is hidden again below.
          boolean feasible = tryLayout(srcGraph, baseSnapshot);
          hider.unhide(rev);
          // Example: pivot p with chosen helper p->sink and input edge p->a; if p->a closes no
          // cycle it becomes chosen, p->sink is unlinked and p leaves targets, so each target
          // swaps at most once.
          if (feasible) {
            markedEdges.add(source);
            targets.removeAt(nc2);
            srcGraph.unlinkEdge(rev);
            ok = true;
            if (!stop) {
              break;
            }
          }
          // After a success the break skips this line, so the accepted edge stays visible for
          // every later test.
          hider.hide(source);
          ec2.advance();
          if (stop) {
            break;
          }
        }
        nc2.advance();
        if (stop) {
          break;
        }
      }
    }
    // Restores all edges hidden through this selection, including input edges that were rejected.
    hider.unhideAll();
  }

  /**
   * edges holds the helper edges pred->root made in doLayout; each one not already leaving pivot
   * is retried as pivot->root and replaced when that keeps the graph acyclic, in repeated passes
   * until none changes or the tracker aborts.
   */
  private void reverseEdgesAt(Graph2 srcGraph, EdgeBag edges, Node2 pivot, Set markedEdges, Snapshot baseSnapshot) {
    boolean stop = Guard.STOP;
    NodeSelection hider = new NodeSelection(srcGraph);
    addUnmarkedEdges(srcGraph, hider, markedEdges);
    boolean ok = true;
    while (ok && !abortFlag.isAborted()) {
      ok = false;
      EdgeCursor2 ec = edges.cursor();
      while (ec.ok()) {
        Edge2 edge = ec.edge();
        if (stop || stop) {
          return;
        }
        if (edge.source() != pivot) {
          // reroute the edge so that it starts at the pivot
          srcGraph.hideEdge(edge);
          // The trial runs with the old edge hidden and the new edge visible; the old edge is
          // restored before the decision, so a failed trial leaves the graph as it was.
          Edge2 e2 = srcGraph.createEdge(pivot, edge.target());
          boolean feasible = tryLayout(srcGraph, baseSnapshot);
          srcGraph.restoreEdge(edge);
          if (feasible) {
            markedEdges.add(e2);
            edges.removeAt(ec);
            // On success the rerouted edge becomes chosen and the old helper leaves both the bag
            // and the graph.
            srcGraph.unlinkEdge(edge);
            ok = true;
            if (stop) {
              srcGraph.unlinkEdge(e2);
            }
          } else {
            // A rejected candidate is unlinked at once so no trial edges pile up.
            srcGraph.unlinkEdge(e2);
          }
        }
        ec.advance();
        if (stop) {
          break;
        }
      }
    }
    hider.unhideAll();
  }

  /**
   * One greedy pass over the input edges not yet chosen, in edge-cursor order: each is made
   * visible and kept when the graph stays acyclic, otherwise hidden again. Example: unchosen input
   * edges a->b then b->a; a->b is kept, b->a then closes a cycle and is hidden, so only a->b is
   * added.
   */
  private void reverseSelectedEdges(Graph2 srcGraph, Set markedEdges, AttributeMap eRev, Snapshot baseSnapshot) {
    boolean stop = Guard.STOP;
    EdgeBag targets = new EdgeBag();
    EdgeCursor2 ec = srcGraph.edgeCursor();
    while (ec.ok()) {
      Edge2 e = ec.edge();
      if (eRev.getBool(e)) {
        if (!markedEdges.contains(e)) {
          targets.add(e);
        }
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
    NodeSelection hider = new NodeSelection(srcGraph);
    addUnmarkedEdges(srcGraph, hider, markedEdges);
    EdgeCursor2 ec2 = targets.cursor();
    while (ec2.ok()) {
      Edge2 edge = ec2.edge();
      hider.unhide(edge);
      boolean feasible = tryLayout(srcGraph, baseSnapshot);
      if (stop) {
        return;
      }
      if (feasible) {
        markedEdges.add(edge);
        if (stop) {
          hider.hide(edge);
        }
      } else {
        hider.hide(edge);
      }
      ec2.advance();
      if (stop) {
        break;
      }
    }
    hider.unhideAll();
  }

  public void doLayout(final Graph2 graph) {
    boolean stop = Guard.STOP;
    // When Guard accepts the graph it goes straight to initialize and, while STOP is false, the
    // method returns there without any edge selection.
    if ((new Guard()).check(graph)) {
      initialize(graph);
      if (!stop) {
        return;
      }
    }
    // Every swap loop below stops early once this tracker reports an abort.
    abortFlag = Tracker.of(graph);
    // the feasibility tests are only run on small graphs
    boolean allowCycles = graph.nodeCount() < 300;
    Snapshot baseSnapshot = null;
    // The snapshot is taken before any edge is reversed or added and restored as the last step.
    if (allowCycles && FamilyGrouping.supports(graph)) {
      baseSnapshot = new Snapshot(graph, null);
    }
    AttributeMap originEdgeLayoutMap = graph.getData(LayoutKeys.EDGE_DESCRIPTOR_KEY);
    // The edge descriptor map is wrapped for the core layout and put back only after
    // applyDefaultLayout.
    if (originEdgeLayoutMap != null) {
      graph.addData(LayoutKeys.EDGE_DESCRIPTOR_KEY, new MappedAttributes(originEdgeLayoutMap));
    }
    // marks the edges of the input graph; edges added later are unlinked at the end
    EdgeFlagMap isEdgeReversed = DataMapFactory.newEdgeFlagMap();
    EdgeCursor2 ec1 = graph.edgeCursor();
    while (ec1.ok()) {
      isEdgeReversed.setBool(ec1.edge(), true);
      ec1.advance();
      if (stop) {
        break;
      }
    }
    Set markedEdges = new HashSet();
    // Folder nodes are hidden here and their edges collected in markedEdges, which goes to the
    // final layoutWithKey separately from selfRevEdges.
    NodeSelection marker = prepareLayerSet(graph, markedEdges);
    EdgeBag fedges = new EdgeBag();
    EdgeFlagMap ufe = DataMapFactory.newEdgeFlagMap();
    // The edges that FlowMarker flags are reversed before any node work starts. The same edges
    // go through removeEdge again at 532, after the layouts have run, which turns them back.
    FlowMarker.mark(graph, ufe);
    EdgeCursor2 ec2 = graph.edgeCursor();
    while (ec2.ok()) {
      Edge2 e = ec2.edge();
      if (ufe.getBool(e)) {
        removeEdge(e, graph);
        fedges.add(e);
      }
      ec2.advance();
      if (stop) {
        break;
      }
    }
    EdgeList srcNodes = new EdgeList();
    EdgeBag pivotEdges = new EdgeBag();
    NodeCursor2 nc = graph.nodeCursor();
    while (nc.ok()) {
      Node2 n = nc.node();
      // Example: edges a->c and b->c with roots a and b. For a, c has predecessor b, so helper
      // b->a is created and kept; for b, trying a->b closes a cycle with b->a and is unlinked, so
      // b alone becomes a source.
      if (n.inDegree() == 0) {
        boolean hasSources = false;
        NodeCursor2 nc2 = n.successors();
        while (nc2.ok()) {
          if (hasSources) {
            break;
          }
          Node2 succ = nc2.node();
          NodeCursor2 nc3 = succ.predecessors();
          while (nc3.ok()) {
            if (hasSources) {
              break;
            }
            Node2 pred = nc3.node();
            if (pred != n) {
              Edge2 iedge = graph.createEdge(pred, n);
              // A helper edge survives only when it closes no cycle, and the first survivor ends
              // the search for this root.
              if (FlowCheck.hasCycle(graph)) {
                graph.unlinkEdge(iedge);
                if (stop) {
                  pivotEdges.add(iedge);
                  hasSources = true;
                }
              } else {
                pivotEdges.add(iedge);
                hasSources = true;
              }
            }
            nc3.advance();
            if (stop) {
              break;
            }
          }
          nc2.advance();
          if (stop) {
            break;
          }
        }
        if (!hasSources) {
          srcNodes.add(n);
        }
      }
      nc.advance();
      if (stop) {
        break;
      }
    }
    // Several sources get a new common node linked to each of them; a single source serves as
    // pivot itself; with none, pivot is null.
    Node2 pivot = srcNodes.size() > 1 ? graph.createNode() : srcNodes.isEmpty() ? null : srcNodes.firstNode();
    if (srcNodes.size() > 1) {
      NodeCursor2 sources = srcNodes.cursor();
      while (sources.ok()) {
        Node2 src = sources.node();
        graph.createEdge(pivot, src);
        sources.advance();
        if (stop) {
          return;
        }
      }
    }
    // The constant weight makes every in-edge tie, so coreUplinks holds each node's first
    // non-self-loop in-edge.
    EdgeBag coreUplinks = minimumIncidentEdges(graph, Providers.constant(new Integer(1)));
    NodeSelection cg = new NodeSelection(graph);
    Set cleanEdges = new HashSet(coreUplinks);
    // Only the uplinks stay visible while FlowEdges.collectNodes computes pivotNodes; the
    // selection is fully unhidden right after.
    EdgeCursor2 ec2b = graph.edgeCursor();
    while (ec2b.ok()) {
      Edge2 e = ec2b.edge();
      if (stop) {
        return;
      }
      if (!cleanEdges.contains(e)) {
        cg.hide(e);
      }
      ec2b.advance();
      if (stop) {
        break;
      }
    }
    EdgeList pivotNodes = FlowEdges.collectNodes(graph, true);
    cg.unhideAll();
    // selfRevEdges starts from the uplinks and collects every chosen edge, while cleanEdges stays
    // as the uplink set that buildChains reads.
    Set selfRevEdges = new HashSet(coreUplinks);
    Node2 refn = selectPivotNode(pivotNodes);
    Node2 sink = null;
    // Without a reference node every pivot node is tied to a new sink, and the swap loop below is
    // skipped because sink is then set.
    if (refn == null) {
      sink = graph.createNode();
    }
    EdgeBag sinkEdges = collectEdgesTo(refn != null ? refn : sink, pivotNodes, graph, selfRevEdges);
    // With a reference node, a sink is added under it and each created edge to the reference node
    // is retried as an edge to the sink, kept when acyclic.
    if (sink == null && allowCycles && !abortFlag.isAborted()) {
      sink = graph.createNode();
      selfRevEdges.add(graph.createEdge(refn, sink));
      boolean ok = true;
      while (ok && !abortFlag.isAborted()) {
        ok = false;
        // Unchosen edges are hidden at the start of each pass and unhidden at its end, so edges
        // chosen in one pass are visible in the next.
        addUnmarkedEdges(graph, cg, selfRevEdges);
        EdgeCursor2 ec4 = sinkEdges.cursor();
        while (ec4.ok()) {
          Edge2 ed = ec4.edge();
          // try an edge to the sink in place of the edge to the reference node
          cg.hide(ed);
          Edge2 e2 = graph.createEdge(ed.source(), sink);
          boolean feasible = tryLayout(graph, baseSnapshot);
          cg.unhide(ed);
          if (feasible) {
            graph.unlinkEdge(ed);
            sinkEdges.removeAt(ec4);
            selfRevEdges.add(e2);
            ok = true;
            if (stop) {
              graph.unlinkEdge(e2);
            }
          } else {
            graph.unlinkEdge(e2);
          }
          ec4.advance();
          if (stop) {
            break;
          }
        }
        cg.unhideAll();
      }
    }
    // Chains are built on the uplink set; backward chain edges are reversed and added to fedges so
    // they are turned back with the FlowMarker edges.
    reverseChains(graph, fedges, selfRevEdges, buildChains(graph, cleanEdges));
    // This is the same edge set as fedges, in flag form, for the mirrored hint and mirrorData
    // lookups.
    EdgeFlagMap fedgeFlags = DataMapFactory.newEdgeFlagMap();
    EdgeCursor2 ec3 = fedges.cursor();
    while (ec3.ok()) {
      Edge2 e = ec3.edge();
      fedgeFlags.setBool(e, true);
      ec3.advance();
      if (stop) {
        return;
      }
    }
    AttributeMap portAttr = graph.getData(ConstraintKind.HINTS_KEY);
    PortSwap ps = new PortSwap();
    // Hints are mirrored only when an edge was reversed; ps.store keeps the current port state so
    // ps.restore can return it after the core layout.
    if (portAttr != null) {
      if (!fedges.isEmpty()) {
        ps.store(graph);
        NodeMapping restoreData = DataMapFactory.newNodeMapping();
        EdgeCursor2 ec = fedges.cursor();
        while (ec.ok()) {
          Edge2 edge = ec.edge();
          Hint[] origin = (Hint[]) portAttr.get(edge);
          // An edge without a hint array in portAttr gets no mirrored hints.
          restoreData.set(edge, origin != null ? clonePortArray(origin) : null);
          ec.advance();
          if (stop) {
            break;
          }
        }
        graph.addData(ConstraintKind.HINTS_KEY, new MirroredAttributes(fedgeFlags, restoreData, portAttr));
      }
    }
    // The three passes run in this order on the same chosen set: helper swaps at pivot nodes,
    // reroutes to the pivot, then greedy addition of remaining input edges.
    if (allowCycles && !abortFlag.isAborted()) {
      reverseCycleEdges(graph, pivotNodes, selfRevEdges, isEdgeReversed, baseSnapshot);
      reverseEdgesAt(graph, pivotEdges, pivot, selfRevEdges, baseSnapshot);
      reverseSelectedEdges(graph, selfRevEdges, isEdgeReversed, baseSnapshot);
    }
    // The core layout sees only chosen edges; cg is unhidden right after initialize.
    addUnmarkedEdges(graph, cg, selfRevEdges);
    AttributeMap xsdEdgeA = graph.getData(FamilyKeys.SOURCE_GROUP_KEY);
    AttributeMap xtdEdgeA = graph.getData(FamilyKeys.TARGET_GROUP_KEY);
    if (xsdEdgeA != null || xtdEdgeA != null) {
      if (!fedges.isEmpty()) {
        // Each group map pair is wrapped with its opposite-side map first, since mirrorData swaps
        // its last two arguments.
        graph.addData(FamilyKeys.SOURCE_GROUP_KEY, mirrorData(fedgeFlags, xsdEdgeA, xtdEdgeA));
        graph.addData(FamilyKeys.TARGET_GROUP_KEY, mirrorData(fedgeFlags, xtdEdgeA, xsdEdgeA));
      }
    }
    AttributeMap secEdgeA = graph.getData(FamilyKeys.SOURCE_PORT_GROUP_KEY);
    AttributeMap enrEdgeA = graph.getData(FamilyKeys.TARGET_PORT_GROUP_KEY);
    if (secEdgeA != null || enrEdgeA != null) {
      if (!fedges.isEmpty()) {
        graph.addData(FamilyKeys.SOURCE_PORT_GROUP_KEY, mirrorData(fedgeFlags, secEdgeA, enrEdgeA));
        graph.addData(FamilyKeys.TARGET_PORT_GROUP_KEY, mirrorData(fedgeFlags, enrEdgeA, secEdgeA));
      }
    }
    // Runs with unchosen edges and folder nodes hidden and with mirrored group and hint data
    // installed.
    initialize(graph);
    cg.unhideAll();
    // Each key gets back its original map, or loses the mirrored one when no original existed;
    // this matches the install condition on a non-empty fedges.
    if (!fedges.isEmpty()) {
      if (xsdEdgeA != null) {
        graph.addData(FamilyKeys.SOURCE_GROUP_KEY, xsdEdgeA);
        if (stop) {
          graph.removeData(FamilyKeys.SOURCE_GROUP_KEY);
        }
      } else {
        graph.removeData(FamilyKeys.SOURCE_GROUP_KEY);
      }
      if (xtdEdgeA != null) {
        graph.addData(FamilyKeys.TARGET_GROUP_KEY, xtdEdgeA);
        if (stop) {
          graph.removeData(FamilyKeys.TARGET_GROUP_KEY);
        }
      } else {
        graph.removeData(FamilyKeys.TARGET_GROUP_KEY);
      }
      if (secEdgeA != null) {
        graph.addData(FamilyKeys.SOURCE_PORT_GROUP_KEY, secEdgeA);
        if (stop) {
          graph.removeData(FamilyKeys.SOURCE_PORT_GROUP_KEY);
        }
      } else {
        graph.removeData(FamilyKeys.SOURCE_PORT_GROUP_KEY);
      }
      if (enrEdgeA != null) {
        graph.addData(FamilyKeys.TARGET_PORT_GROUP_KEY, enrEdgeA);
        if (stop) {
          graph.removeData(FamilyKeys.TARGET_PORT_GROUP_KEY);
        }
      } else {
        graph.removeData(FamilyKeys.TARGET_PORT_GROUP_KEY);
      }
      if (portAttr != null) {
        if (!fedges.isEmpty()) {
          graph.addData(ConstraintKind.HINTS_KEY, portAttr);
          ps.restore(graph);
        }
      }
    }
    // Folder nodes become visible again before the component layout.
    disposeSafe(marker);
    applyDefaultLayout(graph);
    if (originEdgeLayoutMap != null) {
      graph.addData(LayoutKeys.EDGE_DESCRIPTOR_KEY, originEdgeLayoutMap);
    }
    // Turns back every reversed edge, so input edges regain their original direction and bend
    // order.
    removeEdges(graph, fedges);
    EdgeCursor2 ec5 = graph.edgeCursor();
    while (ec5.ok()) {
      // Any edge without the input flag is a helper edge, from the pivot, the sink or the root
      // links, and is removed before the final layout.
      boolean reversed = isEdgeReversed.getBool(ec5.edge());
      if (!reversed) {
        graph.unlinkEdge(ec5.edge());
      }
      ec5.advance();
      if (stop) {
        break;
      }
    }
    // The pivot is removed only when it was created, which happens just for more than one source.
    if (srcNodes.size() > 1) {
      graph.removeNode(pivot);
    }
    if (sink != null) {
      graph.removeNode(sink);
    }
    // The final layout runs only after every helper node and helper edge is gone. It gets the
    // edges the core did not lay out (those not chosen) and the group edges.
    layoutWithKey(graph, new PortRestorer2(selfRevEdges, markedEdges));
    if (baseSnapshot != null) {
      baseSnapshot.restore();
    }
  }

  /**
   * Returns a new array of the same length with every hint mirrored by clonePort.
   */
  private static Hint[] clonePortArray(Hint[] hints) {
    boolean stop = Guard.STOP;
    Hint[] rv = new Hint[hints.length];
    for (int i = 0; i < hints.length; ++i) {
      if (stop) {
        break;
      }
      rv[i] = clonePort(hints[i]);
      if (stop) {
        break;
      }
    }
    return rv;
  }

  // copy of the hint with sides, direction and angle mirrored for a reversed edge
  private static Hint clonePort(Hint port) {
    LayoutModel m = port.getModel();
    LayoutModel n = new LayoutModel(m);
    if (m.isAtSource()) {
      n.setSide(LayoutModel.AT_TARGET);
    } else if (m.isAtTarget()) {
      n.setSide(LayoutModel.AT_SOURCE);
    }
    if (m.hasDirection()) {
      if (m.isForward()) {
        n.setDirection(LayoutModel.BACKWARD);
      } else if (m.isBackward()) {
        n.setDirection(LayoutModel.FORWARD);
      }
    }
    if (m.hasAngle()) {
      // Adds π without wrapping, so 0 becomes π and π becomes 2π.
      n.setAngle(m.getAngle() + Math.PI);
    }
    return new Hint(port.getSize(), n);
  }

  /**
   * Builds the mirrored view with y passed before x, so a source-side key reads the target-side
   * map for reversed edges.
   */
  private static AttributeMap mirrorData(AttributeMap edgeMap, AttributeMap x, AttributeMap y) {
    return new MirroredAttributes(edgeMap, y, x);
  }

  /**
   * Picks the pivot node with the most predecessors inside the list, ties going to the larger
   * in-degree minus out-degree, with the earlier node kept on full ties. Example: five nodes give
   * a threshold of (5-1)*0.5 = 2, so a best count of 2 returns that node and 1 returns null; an
   * empty list also returns null.
   */
  private Node2 selectPivotNode(EdgeList pivotNodes) {
    boolean stop = Guard.STOP;
    Node2 refn = null;
    int maxc = 0;
    Set pSet = new HashSet(pivotNodes);
    NodeCursor2 nc = pivotNodes.cursor();
    while (nc.ok()) {
      Node2 n = nc.node();
      int c = 0;
      NodeCursor2 nc2 = n.predecessors();
      while (nc2.ok()) {
        if (pSet.contains(nc2.node())) {
          ++c;
        }
        nc2.advance();
        if (stop) {
          break;
        }
      }
      if (refn == null || c > maxc || c == maxc && n.inDegree() - n.outDegree() > refn.inDegree() - refn.outDegree()) {
        refn = n;
        maxc = c;
      }
      nc.advance();
      if (stop) {
        break;
      }
    }
    if (maxc >= (pivotNodes.size() - 1) * 0.5) {
      return refn;
    }
    return null;
  }

  /**
   * For each pivot node other than sink, reuses the edge findEdgeTo returns or creates one; all
   * are added to selfRevEdges, but only created ones are returned, and those carry no input flag,
   * so doLayout unlinks them at the end.
   */
  private EdgeBag collectEdgesTo(Node2 sink, EdgeList pivotNodes, Graph2 graph, Set selfRevEdges) {
    boolean stop = Guard.STOP;
    EdgeBag sinkEdges = new EdgeBag();
    NodeCursor2 nc = pivotNodes.cursor();
    while (nc.ok()) {
      Node2 n = nc.node();
      if (!n.equals(sink)) {
        Edge2 e = n.findEdgeTo(sink);
        if (e == null) {
          e = graph.createEdge(n, sink);
          sinkEdges.add(e);
        }
        selfRevEdges.add(e);
      }
      nc.advance();
      if (stop) {
        break;
      }
    }
    return sinkEdges;
  }

  /**
   * Walks maximal paths in the edge set fedges through nodes with at most one set in-edge and one
   * set out-edge, then adds each chain's remaining edges between its own nodes as links.
   */
  private List buildChains(Graph2 src, Set fedges) {
    boolean stop = Guard.STOP;
    List chains = new ArrayList();
    Set visitedNodes = new HashSet();
    NodeCursor2 nc = src.nodeCursor();
    while (nc.ok()) {
      Node2 n = nc.node();
      // Visited nodes start nothing; the break at the end makes this loop run at most once per
      // node.
      while (visitedNodes.add(n)) {
        if (!isChainCandidate(n, fedges)) {
          break;
        }
        Chain chain = new Chain(n);
        if (countIncomingIn(n, fedges) > 0) {
          Node2 inNode = findIncomingIn(n, fedges).source();
          while (countIncomingIn(inNode, fedges) > 0) {
            if (!isChainCandidate(inNode, fedges)) {
              break;
            }
            visitedNodes.add(inNode);
            chain.add(inNode);
            inNode = findIncomingIn(inNode, fedges).source();
            if (stop) {
              break;
            }
          }
          chain.add(inNode);
          // An end node that stopped the walk as a non-candidate stays unvisited, but when the
          // outer cursor reaches it, it fails isChainCandidate and starts no chain.
          if (countIncomingIn(inNode, fedges) == 0) {
            visitedNodes.add(inNode);
          }
        }
        if (countOutgoingIn(n, fedges) > 0) {
          Node2 outNode = findOutgoingIn(n, fedges).target();
          while (countOutgoingIn(outNode, fedges) > 0) {
            if (!isChainCandidate(outNode, fedges)) {
              break;
            }
            visitedNodes.add(outNode);
            chain.addTail(outNode);
            outNode = findOutgoingIn(outNode, fedges).target();
            if (stop) {
              break;
            }
          }
          chain.addTail(outNode);
          if (countOutgoingIn(outNode, fedges) == 0) {
            visitedNodes.add(outNode);
          }
        }
        EdgeList chainedges = chain.edges();
        Set cnSet = new HashSet(chainedges);
        NodeCursor2 nc2 = chainedges.cursor();
        while (nc2.ok()) {
          Node2 cn = nc2.node();
          EdgeCursor2 ec = cn.edges();
          while (ec.ok()) {
            Edge2 ce = ec.edge();
            // edges between chain nodes that are not part of the given edge set
            if (!fedges.contains(ce) && cnSet.contains(ce.opposite(cn))) {
              chain.addEdge(ce);
            }
            ec.advance();
            if (stop) {
              break;
            }
          }
          nc2.advance();
          if (stop) {
            break;
          }
        }
        chains.add(chain);
        break;
      }
      nc.advance();
      if (stop) {
        break;
      }
    }
    return chains;
  }

  /**
   * A node qualifies when it has at most one in-edge and one out-edge inside the set.
   */
  private static boolean isChainCandidate(Node2 n, Set fedges) {
    return countIncomingIn(n, fedges) < 2 && countOutgoingIn(n, fedges) < 2;
  }

  /**
   * Counts in-edges of node that belong to edges; countOutgoingIn below does the same for
   * out-edges.
   */
  private static int countIncomingIn(Node2 node, Set edges) {
    boolean stop = Guard.STOP;
    int c = 0;
    EdgeCursor2 ec = node.inEdges();
    while (ec.ok()) {
      if (edges.contains(ec.edge())) {
        if (stop) {
          return c;
        }
        ++c;
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
    return c;
  }

  private static int countOutgoingIn(Node2 node, Set edges) {
    boolean stop = Guard.STOP;
    int c = 0;
    EdgeCursor2 ec = node.outEdges();
    while (ec.ok()) {
      if (edges.contains(ec.edge())) {
        if (stop) {
          return c;
        }
        ++c;
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
    return c;
  }

  /**
   * Returns the first in-edge found in the set, or null; findOutgoingIn does the same for
   * out-edges.
   */
  private static Edge2 findIncomingIn(Node2 node, Set edges) {
    boolean stop = Guard.STOP;
    EdgeCursor2 ec = node.inEdges();
    while (ec.ok()) {
      Edge2 e = ec.edge();
      if (edges.contains(e)) {
        return e;
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
    return null;
  }

  private static Edge2 findOutgoingIn(Node2 node, Set edges) {
    boolean stop = Guard.STOP;
    EdgeCursor2 ec = node.outEdges();
    while (ec.ok()) {
      Edge2 e = ec.edge();
      if (edges.contains(e)) {
        return e;
      }
      ec.advance();
      if (stop) {
        break;
      }
    }
    return null;
  }

  /**
   * For each chain builds a separate graph grp with one node per link edge, joined when their
   * spans along the chain overlap; backward links are reversed in main and recorded in edges.
   * Links whose grp nodes NodeSets.select returns join selfRevEdges.
   */
  private void reverseChains(Graph2 main, EdgeBag edges, Set selfRevEdges, List chains) {
    boolean stop = Guard.STOP;
    Iterator it = chains.iterator();
    while (it.hasNext()) {
      Chain chain = (Chain) it.next();
      // one node per chain edge, linked where the spans of two edges overlap
      Attributes grp = new Attributes();
      // Slot i collects link edges whose span covers chain position i, so each new link meets
      // every earlier one it overlaps.
      EdgeBag[] adjChainEdges = new EdgeBag[chain.edges().size()];
      Map origin2grp = new HashMap();
      Map grp2origin = new HashMap();
      EdgeCursor2 ec = chain.links().cursor();
      while (ec.ok()) {
        Edge2 e = ec.edge();
        Node2 grpn = grp.createNode();
        origin2grp.put(grpn, e);
        grp2origin.put(e, grpn);
        int d1 = chain.indexOf(e.source());
        int d2 = chain.indexOf(e.target());
        // Example: a link from position 3 to position 1 is reversed in main and then handled as
        // the span 1..3.
        if (d1 > d2) {
          removeEdge(e, main);
          edges.add(e);
          int tmp = d1;
          d1 = d2;
          d2 = tmp;
        }
        Set linkCheck = new HashSet();
        for (int cidx = d1; cidx <= d2; ++cidx) {
          EdgeBag cur = adjChainEdges[cidx];
          if (cur != null) {
            EdgeCursor2 ec2 = cur.cursor();
            while (ec2.ok()) {
              Edge2 adjCEdge = ec2.edge();
              if (linkCheck.add(adjCEdge)) {
                // Overlapping links are joined unless they share this link's start or end.
                // Example: A spans 0..2, B spans 1..3, so B joins A; D spans 0..3 and starts where
                // A starts, so D does not join A.
                if (chain.indexOf(adjCEdge.source()) != d1) {
                  if (chain.indexOf(adjCEdge.target()) != d2) {
                    grp.createEdge(grpn, (Node2) grp2origin.get(adjCEdge));
                  }
                }
              }
              ec2.advance();
              if (stop) {
                break;
              }
            }
          }
          if (cur == null) {
            cur = new EdgeBag();
            adjChainEdges[cidx] = cur;
          }
          cur.add(e);
        }
        ec.advance();
        if (stop) {
          break;
        }
      }
      // origin2grp maps grp nodes to link edges, so each selected node yields its chain edge.
      NodeCursor2 nc = NodeSets.select(grp).cursor();
      while (nc.ok()) {
        Edge2 ee = (Edge2) origin2grp.get(nc.node());
        selfRevEdges.add(ee);
        nc.advance();
        if (stop) {
          return;
        }
      }
    }
  }

  /**
   * A null or empty bag changes nothing; otherwise every edge in it is reversed once.
   */
  private static void removeEdges(Graph2 graph, EdgeBag edges) {
    boolean stop = Guard.STOP;
    if (edges == null) return;
    if (edges.isEmpty()) return;
    EdgeCursor2 fec = edges.cursor();
    while (fec.ok()) {
      Edge2 fe = fec.edge();
      removeEdge(fe, graph);
      fec.advance();
      if (stop) {
        break;
      }
    }
  }

  /**
   * Reverses the bend point order and swaps the endpoints, keeping the route but flipping
   * direction; a second call restores the edge, which is how doLayout turns fedges back.
   */
  private static void removeEdge(Edge2 fe, Graph2 g) {
    LayoutUtil.reverse(g.getBendPoints(fe));
    g.changeEdge(fe, fe.target(), fe.source());
  }

  /**
   * Returns null when FamilyGrouping does not support the graph; otherwise folder nodes are
   * hidden, their edges added to markedEdges, and the selection must later go to disposeSafe.
   */
  private static NodeSelection prepareLayerSet(Graph2 graph, Set markedEdges) {
    boolean stop = Guard.STOP;
    NodeSelection selection = null;
    if (FamilyGrouping.supports(graph)) {
      selection = new NodeSelection(graph);
      FamilyGrouping fgrouping = new FamilyGrouping(graph);
      NodeCursor2 nc2 = graph.nodeCursor();
      while (nc2.ok()) {
        Node2 m = nc2.node();
        if (fgrouping.isFolder(m)) {
          EdgeCursor2 ec2 = m.edges();
          while (ec2.ok()) {
            markedEdges.add(ec2.edge());
            ec2.advance();
            if (stop) {
              break;
            }
          }
          selection.hide(m);
        }
        nc2.advance();
        if (stop) {
          break;
        }
      }
      fgrouping.finish();
    }
    return selection;
  }

  private static void disposeSafe(NodeSelection layers) {
    if (layers != null) {
      layers.unhideAll();
    }
  }

  /**
   * Lays out the whole graph, including folder nodes and all edges, with a ComponentLayouter2 set
   * to tree layout before the final inner run.
   */
  protected void applyDefaultLayout(Graph2 graph) {
    ComponentLayouter2 compLayouter = new ComponentLayouter2(new LayoutOptions());
    compLayouter.setLayoutTree(true);
    compLayouter.doLayout(graph);
  }

  /**
   * Installs data under key for the inner run, then removes it and puts back a previous non-null
   * map. A Router inner layouter is set to mode 2 and given the key.
   */
  protected void layoutWithKey(Graph2 graph, AttributeMap data) {
    AttributeMap orig = null;
    if (key != null) {
      orig = graph.getData(key);
      graph.addData(key, data);
    }
    if (innerLayouter instanceof Router) {
      Router settings = (Router) innerLayouter;
      settings.setMode((byte) 2);
      settings.setDataKey(key);
    }
    innerLayouter.doLayout(graph);
    graph.removeData(key);
    if (orig != null) {
      graph.addData(key, orig);
    }
  }

  public Layouter2 getInnerLayouter() {
    return innerLayouter;
  }

  /**
   * A replacement that is not a Router receives the data under key but no mode or data-key
   * settings from layoutWithKey.
   */
  public void setInnerLayouter(Layouter2 innerLayouter) {
    this.innerLayouter = innerLayouter;
  }

  public Object getKey() {
    return key;
  }

  /**
   * With a null key layoutWithKey installs no data before the inner run.
   */
  public void setKey(Object key) {
    this.key = key;
  }

}
