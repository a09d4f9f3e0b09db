/*
 * Routes the self-loops of a graph around their node during a hierarchic layout. run collects
 * every loop edge into edges and fills in missing end flags. It then files each loop into a
 * per-node PortGroup kept in chains. Next, zone by zone, it routes each node's loops with a
 * ChainRouter in coordinates local to the node, and merges the routed paths and label areas into
 * that node's side lines. A finisher registered on the layer graph later restores the selection
 * and moves routes and labels by the final node position, except for loops of nodes flagged under
 * HierarchicLayouter.FLAG_KEY.
 */
package app.graph.layout;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.ListEntry;
import app.reflect.Node2;
import layout.Connector;
import layout.EdgeFlags;
import layout.Graph2;
import layout.Hint;
import layout.LayoutModel;
import layout.PointList;
import layout.Shape;
import layout.hierarchic.HierarchicLayouter;
import app.geom.Point2;
import app.geom.SideLine;
import app.geom.Route;
import app.geom.Segment;

public class EdgeRouter implements LayoutStep {
  /**
   * Self-loop edges collected by prepareEdges. The list is cleared at each run and read again by
   * the finisher, so its contents when the finisher fires decide which edges are restored and
   * shifted.
   */
  private EdgeChain edges;

  /**
   * direction goes to the connectors when candidates are picked and to the ChainRouter; layer only
   * goes to the ChainRouter.
   */
  public EdgeRouter(byte direction, int layer, Rounder layoutRules,
      PortSolver portSolver) {
    this.layoutRules = layoutRules;
    this.portSolver = portSolver;
    edges = new EdgeChain();

    this.direction = direction;
    this.layer = layer;
  }

  /**
   * As a step of the hierarchic layouter: routes the self-loops of each node around its sides (ends
   * without flags leave the bottom and enter the top) and their labels, relative to the node, so
   * that the room they take is in the node's side lines, which the placement keeps free; once the
   * nodes are placed, moves the routes and the labels to the node.
   */
  public void run(final Graph2 graph, final ZoneList layers, final PortLookup lookup,
                  EdgeFactory edgeFactory) {
    // Both collections hold per-run state; without clearing, loops and port groups from an earlier
    // graph would be handled again.
    edges.clear();
    chains.clear();
    // Order matters here. Loops must be collected before ends are assigned, and routeEdges must
    // file every loop into its node's PortGroup before routeAllChains, which visits only nodes
    // that already have a group.
    prepareEdges(graph);
    // The assigner lives only for the routing phase and is disposed before the finisher is
    // registered.
    final EndAssigner endAssigner = new EndAssigner(graph);
    assignEnds(lookup, endAssigner);
    routeEdges(graph, lookup);
    routeAllChains(graph, layers, lookup);
    endAssigner.dispose();
    ((LayerGraph) layers).addLoopFinisher(new Runnable() {
      public void run() {
        // Selects every collected loop first, so shiftEdges, which moves only selected edges, sees
        // all of them.
        restoreEdges(graph);
        // Deselecting loops of flagged source nodes before the shift and selecting them after it
        // leaves their routes and labels unmoved, while they still end selected.
        deselectFlagged(graph);
        shiftEdges(graph, layers, lookup);
        selectFlagged(graph);
      }
    });
  }

  public void prepareEdges(Graph2 graph) {
    // GlobalFlags.STOP is read once; when it is set, the loops in this class end early instead of
    // visiting every item.
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    final EdgeCursor2 cursor = graph.edgeCursor();
    for (; cursor.valid(); cursor.advance()) {
      final Edge2 edge = cursor.edge();
      // Only edges whose source and target are the same node are collected; other edges are not
      // touched here.
      if (edge.isLoop()) {
        addEdge(graph, edge);
      }
      if (STOP_ENABLED) {
        break;
      }
    }
  }

  /**
   * Deselects the edge as it is collected; restoreEdges selects it again later.
   */
  public void addEdge(Graph2 graph, Edge2 edge) {
    if (graph.isSelected(edge)) {
      graph.deselect(edge);
    }
    edges.add(edge);
  }

  /**
   * Selects only if needed, so an edge that is already selected is left as is.
   */
  public void ensureVisible(Graph2 graph, Edge2 edge) {
    if (!graph.isSelected(edge)) {
      graph.select(edge);
    }
  }

  public void restoreEdges(Graph2 graph) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    for (ListEntry edgeEntry = edges.first(); edgeEntry != null; edgeEntry = edgeEntry
        .getNext()) {
      final Edge2 edge = (Edge2) edgeEntry.getValue();
      ensureVisible(graph, edge);
      if (STOP_ENABLED) {
        break;
      }
    }
  }

  /**
   * Creates the node's PortGroup on first request and caches it in chains, so later calls for the
   * same node share one group. Each group wraps a NodePorts built from the node, the graph and
   * layoutRules.
   */
  public PortGroup chainFor(Graph2 graph, Node2 node) {
    PortGroup chain = (PortGroup) chains.get(node);
    if (chain == null) {
      final NodePorts container = new NodePorts(node, graph, layoutRules);
      chain = new PortGroup(container);
      chains.put(node, chain);
    }
    return chain;
  }

  /**
   * Checks the cache without creating a group, unlike chainFor.
   */
  public boolean hasChain(Node2 node) {
    return chains.containsKey(node);
  }

  /**
   * For each loop, files each end whose flags are not fixed on one port line of its source node's
   * PortGroup, before any point is computed. routeAllChains later picks lines with the same case
   * table.
   */
  public void routeEdges(Graph2 graph, PortLookup metrics) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    for (ListEntry edgeEntry = edges.first(); edgeEntry != null; edgeEntry = edgeEntry
        .getNext()) {
      final Edge2 edge = (Edge2) edgeEntry.getValue();

      // The edge is selected only while its flags are chosen and its ends filed, and its earlier
      // state is put back at the end of the iteration.
      final boolean wasSelected = graph.isSelected(edge);
      if (!wasSelected) {
        graph.select(edge);
      }

      // ensure that source uses specialized chain

      final PortGroup groups = chainFor(graph, edge.getSource());
      // Every loop joins its source node's group, even when both ends are fixed, so it is still
      // passed to routeAllChains.
      groups.addEdge(edge);

      final EdgeFlags sourceFlags = chooseStartSide(graph, metrics, edge);
      final EdgeFlags targetFlags = chooseEndSide(graph, metrics, edge);
      // These locals are true when the end's flags are not fixed; only such ends are added to a
      // port line.
      final boolean startFixed = !sourceFlags.isFixed();
      final boolean endFixed = !targetFlags.isFixed();
      final int startSide = Sides.turn(sourceFlags.getSide(), 2);
      final int endSide = Sides.turn(targetFlags.getSide(), 0);

      // The difference of the two sides modulo 4, always 0 to 3. For example, start side 3 and end
      // side 1 give (1 - 3 + 4) & 3 = 2, which files the source end on the middle line and the
      // target end on the back line.
      final int orientation = ((endSide - startSide) + 4) & 3;
      if (startFixed || endFixed) {
        if (startFixed) {
          // The source end goes on the forward line for orientation 0, on the middle line for 1 or
          // 2, and on the back line for 3; the target end below swaps middle and back.
          switch (orientation) {
          case 0:
            groups.forwardSide(startSide).add(edge);
            break;
          case 1:
          case 2:
            groups.middleSide(startSide).add(edge);
            break;
          case 3:
            groups.backSide(startSide).add(edge);
            break;
          }
        }
        if (endFixed) {
          switch (orientation) {
          case 0:
            groups.forwardSide(endSide).add(edge);
            break;
          case 1:
          case 2:
            groups.backSide(endSide).add(edge);
            break;
          case 3:
            groups.middleSide(endSide).add(edge);
            break;
          }
        }
      }

      if (!wasSelected) {
        graph.deselect(edge);
      }
      if (STOP_ENABLED) {
        break;
      }
    }
  }

  /**
   * Visits each zone in order and each node in it that has a PortGroup. For each such node it
   * sorts the loops, builds obstacles from the node record and sets the unfixed end points from
   * the port lines. It then lets ChainRouter route all of the node's loops and adds the routed
   * paths and label areas to the obstacles.
   */
  public void routeAllChains(Graph2 graph, ZoneList zones,
                             PortLookup metrics) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;

    final Step step = new Step(this, graph, metrics);
    final PathListener pathListener = new PathListener(this, graph, metrics);
    final ShapeListener shapeListener = new ShapeListener(this, metrics);
    final PortListener portListener = new PortListener(this, metrics);
    final ToggleListener toggleListener = new ToggleListener(this, metrics);
    final BendListener bendListener = new BendListener(this, metrics);
    final CornerListener cornerListener = new CornerListener(this, metrics);
    final ExitListener exitListener = new ExitListener(this, metrics);

    // The listeners receive ChainRouter events during routeChain. The finally block removes each
    // key again, even if routing throws, so none stays attached to the graph.
    graph.addListener(ChainRouter.ENTER, toggleListener);
    graph.addListener(ChainRouter.PORT, portListener);
    graph.addListener(ChainRouter.BEND, bendListener);
    graph.addListener(ChainRouter.SHAPE, shapeListener);
    graph.addListener(ChainRouter.CORNER, cornerListener);
    graph.addListener(ChainRouter.EXIT, exitListener);

    try {
      // One array of four side lines is reused for every node; its entries are replaced or set to
      // null before each node is routed.
      final SideLine obstacles[] = new SideLine[4];
      // spacing and padding are read here, so setSpacing and setPadding only take effect if called
      // before run.
      final ChainRouter chainRouter = new ChainRouter(spacing, padding);
      chainRouter.setMetrics(metrics);
      chainRouter.setDirection(direction);
      chainRouter.setLayer(layer);
      final EdgeOrder order = new EdgeOrder(this, graph, metrics);

      zoneLoop: for (int actZone = 0; actZone < zones.size(); ++actZone) {
        for (ListEntry nodeEntry = zones.get(actZone).getNodes().first(); nodeEntry != null; nodeEntry = nodeEntry
            .getNext()) {
          final Node2 node = (Node2) nodeEntry.getValue();
          final Shape shape = graph.shapeOf(node);

          final boolean hasChain = hasChain(node);
          if (STOP_ENABLED) {
            break zoneLoop;
          }

          if (hasChain) {
            final PortGroup groups = chainFor(graph, node);
            // Loops are sorted with EdgeOrder before start points are taken and before ChainRouter
            // receives the group's edge list.
            groups.getEdges().sort(order);
            // A node with an empty group is skipped, and its shape is not moved.
            if (groups.getEdges().size() < 1) {
              continue;
            }

            // setup obstacles

            final double xorig = shape.getX();
            final double yorig = shape.getY();
            shape.setLocation(0, 0);
            final LayoutNode pointMetric = metrics.getNodeRecord(node);
            boolean obstaclesReady = false;
            // Only a node record of type 0 supplies side lines; for any other type all four
            // obstacles are null, and addSegment and addRectangle then skip every side.
            if (pointMetric.getType() == 0) {
              for (int actSide = 0; actSide < 4; ++actSide) {
                final SideLine rect = pointMetric.getPointFor(actSide, shape);
                obstacles[actSide] = rect;
                if (STOP_ENABLED) {
                  break zoneLoop;
                }
              }
              obstaclesReady = true;
            }
            if (!obstaclesReady) {
              for (int actSide = 0; actSide < 4; ++actSide) {
                obstacles[actSide] = null;
                if (STOP_ENABLED) {
                  break zoneLoop;
                }
              }
            }

            // setup starts and ends

            for (ListEntry edgeEntry = groups.getEdgeHead(); edgeEntry != null; edgeEntry = edgeEntry
                .getNext()) {
              final Edge2 edge = (Edge2) edgeEntry.getValue();

              final boolean wasSelected = graph.isSelected(edge);
              if (STOP_ENABLED) {
                break zoneLoop;
              }
              if (!wasSelected) {
                graph.select(edge);
              }

              // choose side

              final EdgeFlags sourceFlags = chooseStartSide(graph, metrics, edge);
              final EdgeFlags targetFlags = chooseEndSide(graph, metrics, edge);

              // choose start port

              final int startSide = Sides.turn(sourceFlags.getSide(), 2);
              final int endSide = Sides.turn(targetFlags.getSide(), 0);
              final int orientation = ((endSide - startSide) + 4) & 3;

              PortLine line = null;
              Point2 startPoint = null;
              Point2 endPoint = null;
              // A fixed end keeps its existing point; an unfixed one gets the point the chosen
              // port line gives for its current size at offset 0.0.
              if (!sourceFlags.isFixed()) {
                switch (orientation) {
                case 0:
                  line = groups.forwardSide(startSide);
                  startPoint = line.pointAt(line.size(), 0.0);
                  break;
                case 1:
                case 2:
                  line = groups.middleSide(startSide);
                  startPoint = line.pointAt(line.size(), 0.0);
                  break;
                case 3:
                  line = groups.backSide(startSide);
                  startPoint = line.pointAt(line.size(), 0.0);
                  break;
                }
                graph.setSourcePoint(edge, startPoint);
              }

              if (!targetFlags.isFixed()) {
                switch (orientation) {
                case 0:
                  line = groups.forwardSide(endSide);
                  endPoint = line.pointAt(line.size(), 0.0);
                  break;
                case 1:
                case 2:
                  line = groups.backSide(endSide);
                  endPoint = line.pointAt(line.size(), 0.0);
                  break;
                case 3:
                  line = groups.middleSide(endSide);
                  endPoint = line.pointAt(line.size(), 0.0);
                  break;
                }
                graph.setTargetPoint(edge, endPoint);
              }

              if (!wasSelected) {
                graph.deselect(edge);
              }
              if (STOP_ENABLED) {
                break;
              }
            }

            // do the chain layout

            chainRouter.routeChain(graph, node,
                                   groups.getEdgeHead(), step,
                                   pathListener,
                                   obstacles, portSolver,
                                   layoutRules);

            // add the routed edges to the obstacles

            for (ListEntry edgeEntry = groups.getEdgeHead(); edgeEntry != null; edgeEntry = edgeEntry
                .getNext()) {
              final Edge2 edge = (Edge2) edgeEntry.getValue();
              final PointList bends = (PointList) graph.getBendPoints(edge);
              // Walks the route from the source point through every bend to the target point,
              // adding each piece as an obstacle; a loop with no bends adds one piece from source
              // to target.
              Point2 lastPt = graph.sourcePoint(edge);
              if (STOP_ENABLED) {
                break zoneLoop;
              }
              for (int actBend = 0; actBend < bends.size(); ++actBend) {
                final Point2 pt = bends.getPoint(actBend);
                addSegment(obstacles, lastPt, pt);
                lastPt = pt;
                if (STOP_ENABLED) {
                  break;
                }
              }
              addSegment(obstacles, lastPt, graph.targetPoint(edge));

              // add the areas of the edge hints

              routeEdgeSegments(obstacles, graph, edge, metrics);
              if (STOP_ENABLED) {
                break;
              }
            }

            // Restores the node position saved before routing.
            shape.setLocation(xorig, yorig);
          }
          if (STOP_ENABLED) {
            break zoneLoop;
          }
        }
        if (STOP_ENABLED) {
          break zoneLoop;
        }
      }

    } finally {
      graph.removeListener(ChainRouter.ENTER);
      graph.removeListener(ChainRouter.PORT);
      graph.removeListener(ChainRouter.BEND);
      graph.removeListener(ChainRouter.SHAPE);
      graph.removeListener(ChainRouter.CORNER);
      graph.removeListener(ChainRouter.EXIT);
    }
  }

  /**
   * Merges the segment from p1 to p2 into the four side lines. An axis-parallel segment goes into
   * two sides only, chosen by its longer extent. For (0,5) to (10,5), the x extent 10 beats the y
   * extent 0, so side 0 gets setRange(0, 10, 5) and side 2 gets setSpan(0, 10, 5). A zero-length
   * segment takes the vertical branch.
   */
  private static void addSegment(SideLine obstacles[], Point2 p1, Point2 p2) {
    if ((p1.x == p2.x) || (p1.y == p2.y)) {
      final double minX = Math.min(p1.x, p2.x);
      final double maxX = Math.max(p1.x, p2.x);
      final double minY = Math.min(p1.y, p2.y);
      final double maxY = Math.max(p1.y, p2.y);
      if ((maxX - minX) > (maxY - minY)) {
        if (obstacles[0] != null) {
          obstacles[0].setRange(minX, maxX, minY);
        }
        if (obstacles[2] != null) {
          obstacles[2].setSpan(minX, maxX, maxY);
        }
      } else {
        if (obstacles[3] != null) {
          obstacles[3].setRange(minY, maxY, minX);
        }
        if (obstacles[1] != null) {
          obstacles[1].setSpan(minY, maxY, maxX);
        }
      }
      return;
    }

    // A slanted segment adds one line to each side: the first is ordered by x, the second by y
    // with the roles of x and y swapped. For p1 (4,2) and p2 (1,7), the first gets fX 1, tX 4, fY
    // 7, tY 2, and the second gets fX2 2, tX2 7, fY2 4, tY2 1.
    final boolean xSorted = (p1.x < p2.x);
    final double fX;
    final double tX;
    final double fY;
    final double tY;

    if (xSorted) {
      fX = p1.x;
      tX = p2.x;
      fY = p1.y;
      tY = p2.y;
    } else {
      fX = p2.x;
      tX = p1.x;
      fY = p2.y;
      tY = p1.y;
    }
    final SideLine horiz1 = new SideLine(fX, tX, fY);
    horiz1.setRange(fX, tX, tY);
    if (obstacles[0] != null) {
      obstacles[0].setStart(horiz1);
    }
    if (obstacles[2] != null) {
      obstacles[2].setEnd(horiz1);
    }

    final boolean ySorted = (p1.y < p2.y);
    final double fX2;
    final double tX2;
    final double fY2;
    final double tY2;

    if (ySorted) {
      fX2 = p1.y;
      tX2 = p2.y;
      fY2 = p1.x;
      tY2 = p2.x;
    } else {
      fX2 = p2.y;
      tX2 = p1.y;
      fY2 = p2.x;
      tY2 = p1.x;
    }
    final SideLine horiz2 = new SideLine(fX2, tX2, fY2);
    horiz2.setRange(fX2, tX2, tY2);
    if (obstacles[3] != null) {
      obstacles[3].setStart(horiz2);
    }
    if (obstacles[1] != null) {
      obstacles[1].setEnd(horiz2);
    }

  }

  /**
   * Adds label areas for each hint from portSolver, scanning only inner route segments and
   * skipping the first and the last. The scan runs from the front for centered or mirrored models
   * and from the back otherwise. A hint is drawn on a horizontal segment when the edge is forward,
   * or on a vertical one when it is not. Null hints or a route of fewer than three segments add
   * nothing.
   */
  private void routeEdgeSegments(SideLine obstacles[], Graph2 graph,
                                 Edge2 edge, PortLookup metrics) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;

    final Route route = graph.routeOf(edge);
    final Hint hints[] = portSolver.hintsFor(graph, edge);
    if (hints != null) {
      hintsLoop: for (int actHint = 0; actHint < hints.length; ++actHint) {
        final Hint hint = hints[actHint];
        final LayoutModel model = hint.getModel();
        final boolean isForward = portSolver.isForward(edge, route, metrics);

        if (model.isCentered() || model.isMirrored()) {
          for (int actSegment = 1; actSegment < (route.segmentCount() - 1); ++actSegment) {
            final Segment as = route.segmentAt(actSegment);
            final boolean isHorizontal = as.isHorizontal();
            if (STOP_ENABLED) {
              break hintsLoop;
            }
            if ((isHorizontal && isForward) || (as.isVertical() && !isForward)) {
              drawPortSegment(obstacles, hint, model, as);
              if (!STOP_ENABLED) {
                break;
              }
            }
          }
        } else {
          for (int actSegment = route.segmentCount() - 2; actSegment > 0; --actSegment) {
            final Segment as = route.segmentAt(actSegment);
            final boolean isHorizontal = as.isHorizontal();
            if (STOP_ENABLED) {
              break hintsLoop;
            }
            if ((isHorizontal && isForward) || (as.isVertical() && !isForward)) {
              drawPortSegment(obstacles, hint, model, as);
              if (!STOP_ENABLED) {
                break;
              }
            }
          }
        }
        if (STOP_ENABLED) {
          break;
        }
      }
    }
  }

  /**
   * Adds rectangles for a hint placed along segment as. Outer models center a band of the hint's
   * width on a horizontal segment, or of its height on a vertical one. Other models use a band as
   * thick as that size plus the gap, placed against the segment, with model.isDouble() and
   * model.isBottom() choosing further placements.
   */
  private static void drawPortSegment(SideLine obstacles[],
                                      Hint hint, LayoutModel model,
                                      Segment as) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;

    // A missing segment adds nothing.
    if (as == null) {
      return;
    }

    final Point2 s = as.getStart();
    final Point2 e = as.getEnd();
    final boolean xSorted = s.getX() < e.getX();
    final boolean ySorted = s.getY() < e.getY();

    if (model.isOuter()) {
      if (as.isHorizontal()) {
        // For a left-to-right horizontal segment starting at (0,50) with hint width 10, the band
        // is addRectangle(0, 45, len, 10), centered on y 50.
        final double mw = hint.getWidth();
        final double len = Math.abs(as.getLength());
        if (xSorted) {
          addRectangle(obstacles, s.getX(), s.getY() - (mw * 0.5), len, mw);
          if (!STOP_ENABLED) {
            return;
          }
        }
        addRectangle(obstacles, e.getX(), e.getY() - (mw * 0.5), len, mw);
        if (!STOP_ENABLED) {
          return;
        }
      }

      final double mw = hint.getHeight();
      final double len = Math.abs(as.getBreadth());
      if (ySorted) {
        addRectangle(obstacles, s.getX() - (mw * 0.5), s.getY(), mw, len);
        if (!STOP_ENABLED) {
          return;
        }
      }
      addRectangle(obstacles, e.getX() - (mw * 0.5), e.getY(), mw, len);
      if (!STOP_ENABLED) {
        return;
      }
    }

    // A negative gap counts as zero: a hint width of 10 with gap -3 gives a band 10 thick, and
    // with gap 4 a band 14 thick.
    final double gap = Math.max(0.0, model.getGap());

    if (as.isHorizontal()) {
      final double mw = hint.getWidth() + gap;
      final double len = Math.abs(as.getLength());
      if (model.isDouble()) {
        if (xSorted) {
          addRectangle(obstacles, s.getX(), s.getY() - mw, len, mw);
          if (!STOP_ENABLED) {
            return;
          }
        }
        addRectangle(obstacles, e.getX(), e.getY(), len, mw);
        if (!STOP_ENABLED) {
          return;
        }
      }
      if (xSorted) {
        addRectangle(obstacles, s.getX(), s.getY(), len, mw);
        if (!STOP_ENABLED) {
          return;
        }
      }
      addRectangle(obstacles, e.getX(), e.getY() - mw, len, mw);
      if (!STOP_ENABLED) {
        return;
      }
    }

    final double mw = hint.getHeight() + gap;
    final double len = Math.abs(as.getBreadth());
    if (model.isDouble()) {
      if (ySorted) {
        addRectangle(obstacles, s.getX(), s.getY(), mw, len);
        if (!STOP_ENABLED) {
          return;
        }
      }
      addRectangle(obstacles, e.getX() - mw, e.getY(), mw, len);
      if (!STOP_ENABLED) {
        return;
      }
    }
    if (model.isBottom()) {
      if (ySorted) {
        addRectangle(obstacles, s.getX() - mw, s.getY(), mw, len);
        if (!STOP_ENABLED) {
          return;
        }
      }
      addRectangle(obstacles, e.getX(), e.getY(), mw, len);
    }

  }

  /**
   * Adds the rectangle at (x, y) to each present side line, one rectangle edge per side. For x 2,
   * y 3, width 4 and height 5: side 0 gets setRange(2, 6, 3), side 1 setSpan(3, 8, 6), side 2
   * setSpan(2, 6, 8) and side 3 setRange(3, 8, 2).
   */
  static void addRectangle(SideLine obstacles[], double x, double y,
                                  double width, double height) {
    if (obstacles[0] != null) {
      obstacles[0].setRange(x, x + width, y);
    }
    if (obstacles[1] != null) {
      obstacles[1].setSpan(y, y + height, x + width);
    }
    if (obstacles[2] != null) {
      obstacles[2].setSpan(x, x + width, y + height);
    }
    if (obstacles[3] != null) {
      obstacles[3].setRange(y, y + height, x);
    }
  }

  /**
   * Moves bends and labels from source-node-local coordinates back to graph coordinates by adding
   * the source shape's position. Only selected edges are moved.
   */
  public void shiftEdges(Graph2 graph, ZoneList zones, PortLookup metrics) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    for (ListEntry edgeEntry = edges.first(); edgeEntry != null; edgeEntry = edgeEntry
        .getNext()) {
      final Edge2 edge = (Edge2) edgeEntry.getValue();
      // Unselected edges, including those deselectFlagged just removed, stay in node-local
      // coordinates.
      if (graph.isSelected(edge)) {
        final PointList bends = (PointList) graph.getBendPoints(edge);
        final Shape shape = graph.shapeOf(edge.getSource());
        final double ox = shape.getX();
        final double oy = shape.getY();
        // With the source shape at (100, 200), a bend at (3, -20) moves to (103, 180); hint
        // positions move by the same offset.
        for (int actBend = 0; actBend < bends.size(); ++actBend) {
          Point2 pt = bends.getPoint(actBend);
          bends.setPoint(actBend, pt.x + ox, pt.y + oy);
          if (STOP_ENABLED) {
            break;
          }
        }
        final Hint hints[] = portSolver.hintsFor(graph, edge);
        for (int i = 0; hints != null && i < hints.length; i++) {
          hints[i].setLocation(hints[i].getX() + ox, hints[i].getY() + oy);
        }
      }
      if (STOP_ENABLED) {
        break;
      }
    }
  }

  /**
   * Picks the source end's flags: stored flags first, else the cheapest source candidate. When
   * that gives no flags or unknown flags, a default is derived from the target end's flags
   * instead, keeping the fixed state of the source result. Known target flags that match none of
   * the tested cases fall through and return the source result unchanged.
   */
  final EdgeFlags chooseStartSide(Graph2 graph, PortLookup metrics,
                                  Edge2 edge) {

    final StemMetric stemMetric = metrics.getEdgeRecord(edge);
    final EdgeFlags sourceFlags;
    if (stemMetric.getSourceFlags() != null) {
      sourceFlags = stemMetric.getSourceFlags();
    } else {
      // pickCandidate may also set the source port on the graph as a side effect.
      sourceFlags = pickCandidate(edge, stemMetric, graph, true);
    }
    if ((sourceFlags == null) || sourceFlags.isUnknown()) {
      final boolean fixed = (sourceFlags != null)
          && sourceFlags.isFixed();
      final EdgeFlags targetFlags;
      if (stemMetric.getTargetFlags() != null) {
        targetFlags = stemMetric.getTargetFlags();
      } else {
        targetFlags = pickCandidate(edge, stemMetric, graph, false);
      }
      if ((targetFlags == null) || targetFlags.isUnknown()) {
        // Missing, unknown, blocked and end target flags all give one default; start and middle
        // give the other.
        return EdgeFlags.of((byte) 8, fixed);
      }
      if (targetFlags.isBlocked()) {
        return EdgeFlags.of((byte) 8, fixed);
      }
      if (targetFlags.isStart()) {
        return EdgeFlags.of((byte) 2, fixed);
      }
      if (targetFlags.isEnd()) {
        return EdgeFlags.of((byte) 8, fixed);
      }
      if (targetFlags.isMiddle()) {
        return EdgeFlags.of((byte) 2, fixed);
      }
    }
    return sourceFlags;
  }

  /**
   * Returns the flags of the lowest-cost connector among the end's candidates, or null if there
   * are none. On equal cost a non-preferred connector replaces a preferred one, so for A (cost 2,
   * preferred) then B (cost 2, not preferred), B wins. If the winner is still preferred, its point
   * for direction becomes the end's port.
   */
  EdgeFlags pickCandidate(Edge2 edge, StemMetric stemMetric,
                          Graph2 graph, boolean source) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    final Collection candidates = source ? stemMetric
        .getSourceCandidates() : stemMetric.getTargetCandidates();
    if ((candidates == null) || candidates.isEmpty()) {
      return null;
    }
    Connector bestConnector = null;
    for (final Iterator it = candidates.iterator(); it.hasNext();) {
      final Connector current = (Connector) it.next();
      if ((bestConnector == null)
          || (current.getCost() < bestConnector.getCost())
          || ((current.getCost() == bestConnector.getCost()) &&
              ((!current.isPreferred()) && bestConnector.isPreferred()))) {
        bestConnector = current;
      }
      if (STOP_ENABLED) {
        break;
      }
    }
    // bestConnector cannot be null here, since the first candidate always replaces the initial
    // null.
    if (bestConnector.isPreferred()) {
      final double x = bestConnector.xFor(direction);
      final double y = bestConnector.yFor(direction);
      if (source) {
        // The point is the port of that end, relative to the node centre.
        graph.setSourcePort(edge, new Point2(x, y));
      } else {
        graph.setTargetPort(edge, new Point2(x, y));
      }
    }
    return bestConnector.flagsFor(direction);
  }

  /**
   * Mirrors chooseStartSide for the target end: stored flags first, else the cheapest target
   * candidate. When those are missing or unknown, a default is derived from the source flags,
   * keeping the target's fixed state.
   */
  final EdgeFlags chooseEndSide(Graph2 graph, PortLookup metrics,
                                Edge2 edge) {

    final StemMetric stemMetric = metrics.getEdgeRecord(edge);
    final EdgeFlags targetFlags;
    if (stemMetric.getTargetFlags() != null) {
      targetFlags = stemMetric.getTargetFlags();
    } else {
      targetFlags = pickCandidate(edge, stemMetric, graph, false);
    }
    if ((targetFlags == null) || targetFlags.isUnknown()) {

      final boolean fixed = ((targetFlags != null)
          && targetFlags.isFixed());
      final EdgeFlags sourceFlags;
      if (stemMetric.getSourceFlags() != null) {
        sourceFlags = stemMetric.getSourceFlags();
      } else {
        sourceFlags = pickCandidate(edge, stemMetric, graph, true);
      }

      if ((sourceFlags == null) || sourceFlags.isUnknown()) {
        // Missing, unknown, start and middle source flags give one default; blocked and end give
        // the other.
        return EdgeFlags.of((byte) 1, fixed);
      }
      if (sourceFlags.isBlocked()) {
        return EdgeFlags.of((byte) 4, fixed);
      }
      if (sourceFlags.isStart()) {
        return EdgeFlags.of((byte) 1, fixed);
      }
      if (sourceFlags.isEnd()) {
        return EdgeFlags.of((byte) 4, fixed);
      }
      if (sourceFlags.isMiddle()) {
        return EdgeFlags.of((byte) 1, fixed);
      }
    }
    return targetFlags;
  }

  /**
   * Takes effect on the next routeAllChains, which builds its ChainRouter from this value.
   */
  public void setSpacing(double i) {
    spacing = i;
  }
  
  public double getPadding() {
    return padding;
  }

  public void setPadding(double i) {
    padding = i;
  }

  /**
   * Gives default flags only to ends whose stored flags are missing or unknown. Ends that already
   * have flags are left as they are, and so are ends with candidates, which pickCandidate reads.
   */
  void assignEnds(PortLookup pointMetrics, EndAssigner endAssigner) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    // The same two flag objects are shared by every edge: fStart for source ends, fEnd for target
    // ends.
    final EdgeFlags fStart = EdgeFlags.of((byte) 2);
    final EdgeFlags fEnd = EdgeFlags.of((byte) 1);
    final EdgeCursor2 cursor = edges.cursor();
    for (; cursor.valid(); cursor.advance()) {
      final Edge2 edge = cursor.edge();
      final StemMetric stemMetric = pointMetrics.getEdgeRecord(edge);
      // An end whose candidate collection exists, even an empty one, gets no default here.
      // pickCandidate then returns null for an empty collection, and chooseStartSide or
      // chooseEndSide supply a default instead.
      if (((stemMetric.getSourceFlags() == null)
          || stemMetric.getSourceFlags().isUnknown()) && stemMetric.getSourceCandidates() == null) {
        endAssigner.assign(edge, true, fStart);
      }
      if (((stemMetric.getTargetFlags() == null)
          || stemMetric.getTargetFlags().isUnknown()) && stemMetric.getTargetCandidates() == null) {
        endAssigner.assign(edge, false, fEnd);
      }
      if (STOP_ENABLED) {
        break;
      }
    }
  }

  /**
   * Deselects the edges whose source node is flagged under HierarchicLayouter.FLAG_KEY. If the graph has
   * no such map, nothing changes.
   */
  void deselectFlagged(Graph2 graph) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    final AttributeMap isolatedMap = graph
        .getData(HierarchicLayouter.FLAG_KEY);
    // Without the map no edge changes; with it, getBool is read for the source node of each
    // selected loop, which for a loop is also its target.
    if (isolatedMap != null) {
      for (EdgeCursor2 c = edges.cursor(); c.valid(); c.advance()) {
        final Edge2 edge = c.edge();
        if (graph.isSelected(edge)
            && isolatedMap.getBool(edge.getSource())) {
          graph.deselect(edge);
        }
        if (STOP_ENABLED) {
          break;
        }
      }
    }
  }

  /**
   * Reverses deselectFlagged by selecting unselected loops whose source node is flagged. run calls
   * it after shiftEdges, so those loops end selected without having been moved.
   */
  void selectFlagged(Graph2 graph) {
    final boolean STOP_ENABLED = GlobalFlags.STOP;
    final AttributeMap isolatedMap = graph
        .getData(HierarchicLayouter.FLAG_KEY);
    if (isolatedMap != null) {
      for (EdgeCursor2 c = edges.cursor(); c.valid(); c.advance()) {
        final Edge2 edge = c.edge();
        if (!graph.isSelected(edge)
            && isolatedMap.getBool(edge.getSource())) {
          graph.select(edge);
        }
        if (STOP_ENABLED) {
          break;
        }
      }
    }
  }

  /**
   * Package-level read access to the values given to each ChainRouter.
   */
  static double spacingOf(EdgeRouter router) {
    return router.spacing;
  }

  static double paddingOf(EdgeRouter router) {
    return router.padding;
  }

  private final Rounder layoutRules;

  private final PortSolver portSolver;

  /**
   * Passed to ChainRouter as its first constructor argument; 15.0 unless setSpacing changes it.
   */
  private double spacing = 15.0;

  /**
   * Passed to ChainRouter as its second constructor argument; 10.0 unless setPadding changes it.
   */
  private double padding = 10.0;

  private final byte direction;

  private final int layer;

  /**
   * Maps each node to its PortGroup; filled by chainFor and cleared at the start of run.
   */
  private Map chains = new HashMap();

}
