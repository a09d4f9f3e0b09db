/*
 * Places edge ends on node sides from connector data stored in the graph under NodeList2.KEY, the
 * two Connector candidate keys and the two FamilyKeys port-constraint keys. doLayout calls
 * prepare, then visits every node, sorts its edges by where their routes meet the node bounds, and
 * asks a per-node RouteContext for a connector at each end, collecting them in one shared
 * RoutingContext. With routing off, each collected connector is turned straight into a port
 * offset. With routing on, bends are added where edges cross host shapes, the strategy layouter
 * runs on routed edges, outer bends are merged into inner edges and the context's nodes are
 * removed, and a BalancedLayouter runs last. The context is flushed after either branch.
 */
package layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeSet;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DataMapFactory;
import graph.edit.NodeSelection;
import app.geom.Size;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Route;
import app.geom.Segment;
import app.geom.SegmentCursor;
import layout.stages.RouteKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Layout stage that places the edge ends according to
 * the connector constraints found in the graph data.
 * @see BaseLayouter
 */
public class OrthogonalRouter extends BaseLayouter {

	/**
	 * Used only by distanceBetweenNodes to scale the center distance.
	 */
	private static final double SQRT_2 = Math.sqrt(2);
	private static final double EPSILON  = 0.001;
	private static final double SPACING = 50;

	/**
	 * Layouter that applyStrategy runs while unrouted edges are taken out; starts as a RouteKeys
	 * instance, and a null strategy makes applyStrategy do nothing.
	 */
	private Layouter2 strategy;
	/**
	 * Graph data key under which applyStrategy installs the context's routing data for the
	 * strategy's run.
	 */
	private Object layoutKey;
	/**
	 * Chooses in doLayout between the full routing pass and direct port placement; false unless
	 * setRouteEnabled is called.
	 */
	private boolean routeEnabled;

	/**
	 * Creates a new router with no stage.
	 */
	public OrthogonalRouter() {
		// The cast selects the Layouter2 constructor, so the router starts with no wrapped stage.
		this((Layouter2) null);
	}
	/**
	 * Creates a new router with the specified stage.
	 */
	public OrthogonalRouter(Layouter2 stage) {
		super(stage);
		// Strategy and key both come from RouteKeys, so the routing pass has a stage to run by
		// default.
		this.strategy = new RouteKeys();
		this.layoutKey = RouteKeys.DEFAULT_KEY;
		routeEnabled = false;
	}
	public boolean canLayout(Graph2 graph) {
		return isLayoutable(graph);
	}
	/**
	 * Runs the stage and, if the graph holds connector data,
	 * applies the connectors to the edge ends.
	 */
	public void doLayout(final Graph2 graph) {
		// When none of the five data keys is present there are no connectors to place, so only
		// prepare runs and the edges keep their ports.
		if (graph.getData(NodeList2.KEY) == null
		&& graph.getData(Connector.SOURCE_CANDIDATES_KEY) == null
		&& graph.getData(Connector.TARGET_CANDIDATES_KEY) == null
		&& graph.getData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY) == null
		&& graph.getData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY) == null) {
			prepare(graph);
			return;
		}
		// Shared across the whole pass: the node loop fills its source and target connectors, and
		// the chosen branch below reads them.
		RoutingContext context = new RoutingContext(graph, null);
		prepare(graph);

        // A non-loop edge is met once from each end node: from its source it gets a source
        // connector, from its target a target connector.
        for(NodeCursor2 i = graph.nodes(); i.valid(); i.next()) {
            Node2 node = i.node();
            // Looks up this node's connector list; nodes without data still get a default
            // RouteContext.
            RouteContext route = lookupRoute(graph.getData(NodeList2.KEY), node);
            // Edges are handed to the RouteContext in the order set by sortedEdges, i.e. by where
            // their routes meet this node's bounds.
            for(EdgeCursor2 j = sortedEdges(node, graph).cursor(); j.valid(); j.next()) {
                Edge2 e = j.current();
                Node2 source = e.getSource();
                boolean isIncident = source == node;
                Connector connector = computeRoute(e, graph, route, isIncident, context);
                // A null connector leaves that edge end unconstrained.
                if (connector != null) {
					if (isIncident) {
						context.setSourceConnector(e, connector);
					}
					else {
						context.setTargetConnector(e, connector);
					}
                }
                // For a loop, source equals node, so the first call filled the source end; this
                // second call with isSource false fills the target end.
                if (e.isLoop()) {
                    connector = computeRoute(e, graph, route, false, context);
					if (connector != null) {
						context.setTargetConnector(e, connector);
					}
                } // end isLoop
            }
        }
		// Order of steps: bends are added first, the strategy then lays out the routed edges,
		// placeEdgeEnds moves bends onto inner edges and removes the context's nodes, and a fresh
		// BalancedLayouter runs over the result.
		if (isRouteEnabled()) {
			routeEdges(graph, context);
			applyStrategy(graph, context);
			placeEdgeEnds(graph, context);
			Layouter2 stage = new BalancedLayouter();
			stage.doLayout(graph);
		}
		else {
	        // Without routing, every stored connector is applied as a port position through
	        // applyRouteTo, source end first.
	        for(EdgeCursor2 i = graph.edges(); i.valid(); i.next()) {
	            Edge2 h = i.current();
	            Connector constraint = context.sourceConnectorOf(h);
	            if (constraint != null) {
	                Node2 p = h.getSource();
	                applyRouteTo(h, p, constraint, graph, true);
	            }
	            constraint = context.targetConnectorOf(h);
	            if (constraint != null) {
	                Node2 p = h.getTarget();
	                applyRouteTo(h, p, constraint, graph, false);
	            }
	        }
		}
		// Runs after both branches, once all connectors have been read.
		RoutingContext.flush(context);
	}
	/**
	 * Adds bends where the edges of a node cross the shape
	 * of the node that the context returns for it.
	 */
	private static void routeEdges(Graph2 graph, RoutingContext context) {
		// Nodes for which RoutingContext.nextNode returns no host are skipped; otherwise each edge
		// of the node is tested against the host's shape.
		NodeCursor2 cursor = new EdgeList(graph.nodes()).cursor();
		while(cursor.valid()) {
			Node2 node = cursor.node();
			Node2 host = RoutingContext.nextNode(context, node, graph);
			if (host != null) {
				Shape shape = graph.shapeOf(host);
				EdgeCursor2 e2 = new EdgeChain(node.edges()).cursor();
				while(e2.valid()) {
					Edge2 host2 = e2.current();
					// loops and edges between overlapping nodes are marked as routed
					if (host2.isLoop()
					|| Rect.intersects(
						graph.boundsOf(host2.getSource()),
						graph.boundsOf(host2.getTarget())
					)) {
						context.markRouted(host2);
						e2.next();
						continue;
					}
					// Bend points are read once and shared by the source and target checks below;
					// a loop never reaches this line.
					NodeEdges points = graph.getBendPoints(host2);
					// Source end: only pending, not-yet-routed edges leaving this node. The first
					// point where the route meets the shape, heading to the target's center, is
					// passed through RoutingContext.bendOf and added as a bend.
					if (node.equals(host2.getSource())
					&& context.isPending(host2) && !context.isRouted(host2)) {
						Route v = Intersector.intersect(points, shape, graph.centerOf(host2.getTarget()));
						Point2 pp1 = v.size() > 0 ? v.getFirst() : null;
						// A route that never meets the shape is marked routed and drawn directly.
						if (pp1 == null) {
							context.markRouted(host2);
							context.routeDirectly(host2, graph);
						}
						else {
							RoutingContext.addBend(context, host2, node, shape, RoutingContext.bendOf(context, graph, pp1), graph);
						}
					}
					// Target end mirrors the source case but uses the last intersection point; an
					// edge marked routed above is skipped here.
					if (host2.getTarget().equals(node)
					&& context.isTargetOpen(host2) && !context.isRouted(host2)) {
						Point2 pp2 = null;
						Route v = Intersector.intersect(points, graph.centerOf(host2.getSource()), shape);
						pp2 = v.size() > 0 ? v.getLast() : null;
						if (pp2 == null) {
							context.markRouted(host2);
							context.routeDirectly(host2, graph);
						}
						else {
							RoutingContext.addBend(context, host2, node, shape, RoutingContext.bendOf(context, graph, pp2), graph);
						}
					}
					e2.next();
				}
			}
			cursor.next();
		}
	}
	/**
	 * Runs the strategy over routed edges only: every unrouted edge is removed through a
	 * NodeSelection and put back by reinsertPendingEdges after the stage.
	 */
	private void applyStrategy(Graph2 graph, RoutingContext context) {
		Layouter2 stage = getStrategy();
		if (stage == null) {
			return;
		}
		NodeSelection selection = new NodeSelection(graph);
        for(EdgeCursor2 i = graph.edges(); i.valid(); i.next()) {
            Edge2 h = i.current();
            if (!context.isRouted(h)) {
                selection.removeEdge(h);
            }
        }
		// Existing data under the layout key is saved and restored after the stage, so the routing
		// data is visible only during this call; if nothing was stored there the key is removed.
		AttributeMap layoutCache = null;
		Object key = getLayoutKey();
		if (key != null) {
			layoutCache = graph.getData(key);
			graph.setData(key, context.routingData());
		}
		stage.doLayout(graph);
		if (layoutCache != null) {
			graph.setData(key, layoutCache);
		}
		else {
			graph.removeData(key);
		}
		selection.reinsertPendingEdges();
	}
	private static void placeEdgeEnds(Graph2 graph, RoutingContext context) {
        // Each context edge names an end of an inner edge through EdgeEnd; the outer edge's bends
        // are merged into the inner edge's bends at that end.
        for(EdgeCursor2 i = context.allEdges().cursor(); i.valid(); i.next()) {
            Edge2 edge = i.current();
            EdgeEnd end = context.endOf(edge);
            boolean lastBit = EdgeEnd.isSource(end);
            Edge2 inner = EdgeEnd.edgeOf(end);
            EdgeSet layout2 = graph.bendsOf(inner);
            EdgeSet layout1 = graph.bendsOf(edge);
            int direction = RoutingContext.sideOf(context, graph, edge, lastBit);
            // Port points stored in the context take precedence; otherwise the graph's current
            // start and end ports are used.
            Point2 defaultSource = (Point2) RoutingContext.sourcePoints(context).get(edge);
            Point2 edgeSource = defaultSource != null ? defaultSource : graph.startPortOf(edge);
            Point2 innerSource = (Point2) RoutingContext.targetPoints(context).get(edge);
            innerSource = innerSource != null ? innerSource : graph.endPortOf(edge);
            if (lastBit) {
                // Inner bends inside the bounds of the node the context maps the inner source to
                // are dropped before the outer bends are spliced in.
                layout2.removeAll(collectVisible(graph, inner, inner.getSource(), context));
                spreadSegments(edgeSource, layout2, layout1, graph.targetPoint(inner), direction, true);
                // Reversing then inserting each at index 0 keeps the original order: outer bends
                // [a,b,c] become [c,b,a], and inserting c, b, a at the front yields a,b,c ahead of
                // the inner bends.
                layout1.reverse();
                for(Iterator it = ((Iterable)layout1).iterator(); it.hasNext();) {
                    layout2.add(0, (Point2) it.next());
                }
				graph.setBends(inner, layout2);
                graph.setStartPort(inner, innerSource);
            }
            else {
                // Target end: inner bends inside the mapped target node's bounds are dropped, and
                // the outer bends are appended after the inner ones.
                layout2.removeAll(collectVisible(graph, inner, inner.getTarget(), context));
                spreadSegments(innerSource, layout2, layout1, graph.sourcePoint(inner), direction, false);
                layout2.addAll(layout1);
				graph.setBends(inner, layout2);
                graph.setEndPort(inner, edgeSource);
            }

            // The outer edge's ports are reset only after its bends have been copied off.
            graph.resetPort(edge);
        }

		// The context's nodes are removed last, after every edge that uses them has been
		// processed.
		for(NodeCursor2 h = context.nodeSet().cursor(); h.valid(); h.next()) {
			graph.removeNode(h.node());
		}
	}
	/**
	 * Returns the edge's current start port for the source end and its end port otherwise.
	 */
	private static Point2 anchorPoint(Edge2 edge, Graph2 graph, boolean lastBit) {
		return lastBit
			? graph.startPortOf(edge) : graph.endPortOf(edge);
	}
	/**
	 * Joins the outer bends m1 to the inner bends m2 at the pole. An empty m1 just puts the pole
	 * at the front (source end) or back; otherwise, for the source end, both lists are reversed so
	 * the same end-of-list logic applies, and they are reversed back at the end.
	 */
	private static void spreadSegments(Point2 pole, EdgeSet m2, EdgeSet m1, Point2 polar2, int direction, boolean lastBit) {
		if (m1.isEmpty()) {
			if (lastBit) {
				m2.add(0, pole);
			} else { m2.add(pole); }
			return;
		}
		if (lastBit) {
			m2.reverse();
			m1.reverse();
		}
		// Trims m1 to start where it first passes the pole, so polar1 below is that projected
		// point.
		alignBends(pole, m1, direction);
		Point2 polar1 = (Point2) m1.firstValue();
		Point2 back = m2.isEmpty()
			? pole : (Point2) m2.lastValue();
		// If m1 does not lead past the pole in the given direction, the pole is simply appended to
		// m2.
		if (isBeyond(polar1, pole, direction)) {
			// Aligned points need no extra bend; otherwise bends of m2 lying before polar1 are
			// queued for removal and polar1 is replaced by a point on the line toward the next
			// bend.
			if (!isAligned(pole, polar1, back, direction)) {
				List removed = new ArrayList();
				List added = new ArrayList();
				if (m2.isEmpty()) {
					m1.remove(polar1);
					added.add(bendPoint(polar1, back, polar2, direction));
				}
	            else {
	                Point2 back2 = null;
	                Point2 t2;
	                for(Iterator iterator = ((Iterable)m2).iterator(); iterator.hasNext();) {
	                    t2 = (Point2) iterator.next();
	                    // The first inner bend seeds back2: itself if it lies before polar1, else
	                    // polar2.
	                    if (back2 == null) {
	                        if (isBefore(t2, polar1, direction)) {
	                            back2 = t2;
	                        }
	                        else {
	                            back2 = polar2;
	                        }
	                        continue;
	                    }
	                    if (isBefore(t2, polar1, direction)) {
	                        removed.add(back2);
	                        continue;
	                    }
	                    if (isAfter(t2, polar1, direction)) {
	                        m1.remove(polar1);
	                        added.add(bendPoint(polar1, back2, t2, direction));
	                    }
	                }
	            }
	            // Additions and removals are collected first and applied only after the loop, so
	            // m2 is not changed while it is being iterated.
	            for(Iterator i = added.iterator(); i.hasNext(); m2.add((Point2) i.next())) { }
	            for(Iterator i = removed.iterator(); i.hasNext(); m2.remove((Point2) i.next())) { }
			}
        }
        else {
            m2.add(pole);
        }
        if (lastBit) {
            m2.reverse();
            m1.reverse();
        }
    }
	/**
	 * Direction codes 1 and 2 compare y, 4 and 8 compare x; any other code returns false. Example:
	 * with code 1, a=(0,10) and b=(0,5) give true.
	 */
	private static boolean isBeyond(Point2 a, Point2 b, int c) {
		return c == 1 && b.getY() < a.getY()
			|| c == 2 && b.getY() > a.getY()
			|| c == 4 && b.getX() > a.getX()
			|| c == 8 && b.getX() < a.getX();
	}
	/**
	 * For codes 1 and 2 all three points must share x exactly, for 4 and 8 share y; doubles are
	 * compared with ==, so nearly equal coordinates count as unaligned.
	 */
	private static boolean isAligned(Point2 a, Point2 b, Point2 c, int direction) {
		return (direction == 1 || direction == 2) && b.getX() == c.getX() && c.getX() == a.getX()
			|| (direction == 4 || direction == 8) && b.getY() == c.getY() && c.getY() == a.getY();
	}
	/**
	 * Strict comparison of a against b along the direction; equal coordinates give false.
	 */
	private static boolean isBefore(Point2 a, Point2 b, int c) {
		return c == 1 && a.getY() < b.getY()
			|| c == 2 && a.getY() > b.getY()
			|| c == 4 && a.getX() < b.getX()
			|| c == 8 && a.getX() > b.getX();
	}
	/**
	 * Mirror of isBefore: for every code the comparison is reversed, and equal coordinates give
	 * false here too.
	 */
	private static boolean isAfter(Point2 a, Point2 b, int c) {
		return c == 1 && a.getY() > b.getY()
			|| c == 2 && a.getY() < b.getY()
			|| c == 4 && a.getX() > b.getX()
			|| c == 8 && a.getX() < b.getX();
	}
	/**
	 * Finds where the line through b and c reaches a's level. For codes 1 and 2 it solves for x at
	 * a.y: b=(0,0), c=(2,4), a.y=2 gives slope 2 and point (1,2). Otherwise it solves for y at
	 * a.x: the same b, c with a.x=3 give (3,6). Lines that are parallel to the searched axis fall
	 * back to c's coordinate.
	 */
	private static Point2 bendPoint(Point2 a, Point2 b, Point2 c, int direction) {
		if (direction == 1 || direction == 2) {
			if (c.getX() != b.getX()) {
				double y = (c.getY()-b.getY())/(c.getX()-b.getX());
				double yy = ((a.y-b.y)+y*b.x)/y;
				return new Point2(yy, a.y);
			}
			else {
				return new Point2(c.getX(), a.y);
			}
		}
		else if (c.getY() != b.getY()) {
			double y = (c.getY()-b.getY())/(c.getX()-b.getX());
			double yy = b.y+y*a.x-y*b.x;
			return new Point2(a.x, yy);
		}
		else {
			return new Point2(a.x, c.getY());
		}
	}
	/**
	 * Walks from head along getNext links. The first point past the pole sets pole2, the pole
	 * projected onto that point's line, and every point visited after it is removed. pole2 is then
	 * inserted at index 0.
	 */
	private static void alignBends(Point2 pole, EdgeSet m, int direction) {
		EdgeSet n = new EdgeSet();
		boolean flag = false;
		Point2 pole2 = null;
		ListEntry h = m.head();
		while (h != null) {
			Point2 f = (Point2) h.getValue();
			if (flag) {
				n.add(f);
			}
			else if (((direction == 1 && f.getY() > pole.getY())
			|| (direction ==2 && f.getY() < pole.getY()))) {
				pole2 = new Point2(pole.x, f.y);
				flag = true;
			}
			else if (((direction == 8 && f.getX() > pole.getX())
			|| (direction == 4 && f.getX() < pole.getX()))) {
				pole2 = new Point2(f.x, pole.y);
				flag = true;
			}

			h = h.getNext();
		}
		// If no point passes the pole, m is left as it was; the point that triggered pole2 is
		// itself kept.
		if (flag) {
			for (Iterator it = ((Iterable)n).iterator(); it.hasNext();) {
				Point2 f = (Point2) it.next();
				m.remove(f);
				}
				m.add(0, pole2);
		}
	}
	/**
	 * Returns the edge's bends that lie inside the bounds of the node the context maps n to;
	 * placeEdgeEnds removes exactly these before merging.
	 */
	private static List collectVisible(Graph2 graph, Edge2 e, Node2 n, RoutingContext context) {
	    List container = new ArrayList();
	    Rect box = graph.boundsOf(context.sourceOf(n));
	    for(Iterator i = ((Iterable)graph.bendsOf(e)).iterator(); i.hasNext();) {
	        Point2 pole = (Point2) i.next();
	        if (!box.contains(pole)) {
	            continue;
	        }
	        container.add(pole);
	    }
	    return container;
	}
	/**
	 * Scales the value from Distances.centerDistance by 0.5/√2; for example 100 becomes about
	 * 35.36.
	 */
	private static double distanceBetweenNodes(Graph2 graph, Node2 source, Node2 target) {
		Rect sourceBounds = graph.boundsOf(source);
		Rect targetBounds = graph.boundsOf(target);
		double dist = Distances.centerDistance(sourceBounds, targetBounds);
		return dist*0.5/SQRT_2;
	}

	/**
	 * Null flags give no connector. Fixed flags become a connector at the stored port point for
	 * that end (taken from the context, else the graph's current port) on the flags' side; other
	 * flags are passed straight to Connector.of.
	 */
	private static Connector resolveConstraint(EdgeFlags flags, Graph2 graph, Edge2 e, boolean isSource, RoutingContext context) {
		if (flags == null) {
			return null;
		}
		if (flags.isFixed()) {
			Point2 p1;
			EdgeFlagMap portPoints = isSource
				? RoutingContext.sourcePoints(context) : RoutingContext.targetPoints(context);
			if (portPoints.get(e) != null) {
				p1 = (Point2) portPoints.get(e);
			}
			else {
				p1 = isSource ? graph.startPortOf(e) : graph.endPortOf(e);
			}
			return Connector.of(p1.getX(), p1.getY(), flags.getSide());
		}
		return Connector.of(flags);
	}
	/**
	 * Stores, for each edge of n, the point where its route meets n's bounds, then sorts a chain
	 * of n's edges with a SideComparator over those points and the bounds.
	 */
	private EdgeChain sortedEdges(Node2 n, Graph2 graph) {
		EdgeFlagMap edgeFlags = DataMapFactory.create();
		for(EdgeCursor2 i = n.edges(); i.valid(); i.next()) {
			Edge2 e = i.current();
			Node2 s2 = e.getSource();
			edgeFlags.set(e, portPoint(e, graph, s2 == n));
		}
		EdgeChain sortedCursor = new EdgeChain(n.edges());
		sortedCursor.sort(new SideComparator(graph.boundsOf(n), edgeFlags, null));
		return sortedCursor;
	}
	/**
	 * The route is read outward from the given end (reversed for the target end), so the first
	 * segment crossing the box gives the point nearest that end. The box sides are tried in corner
	 * order v1-v2, v2-v3, v3-v4, v4-v1 and the first hit is returned; null means no segment
	 * crosses the box.
	 */
	private static Point2 portPoint(Edge2 edge, Graph2 graph, boolean lastBit) {
		Route points = lastBit
			? graph.routeOf(edge)
			: graph.routeOf(edge).reversed();
		Rect box = lastBit
			? graph.boundsOf(edge.getSource())
			: graph.boundsOf(edge.getTarget());
		Point2 v1 = new Point2(box.getX(), box.getY());
		Point2 v2 = new Point2(box.getX()+box.getWidth(), box.getY());
		Point2 v3 = new Point2(box.getX()+box.getWidth(), box.getY()+box.getHeight());
		Point2 v4 = new Point2(box.getX(), box.getY()+box.getHeight());
		for (SegmentCursor s = points.getSegments(); s.hasCurrent(); s.next()) {
			Segment segment = s.current();
			if (segment.crosses(box)) {
				Point2 z;
				if ((z = intersectSegments(segment, new Segment(v1, v2)))!=null) {
					return z;
				}
				if ((z = intersectSegments(segment, new Segment(v2, v3)))!=null) {
					return z;
				}
				if ((z = intersectSegments(segment, new Segment(v3, v4)))!=null) {
					return z;
				}
				if ((z = intersectSegments(segment, new Segment(v4, v1)))!=null) {
					return z;
				}
			}
		}
		return null;
	}

	/**
	 * A segment endpoint lying on the box side is returned before any computed crossing, so a
	 * route starting or ending exactly on the border yields that point.
	 */
	private static Point2 intersectSegments(Segment segment, Segment targetSegment) {
		Point2 z;
		z = segment.getStart();
		if (targetSegment.contains(z)) {
			return z;
		}
		z = segment.getEnd();
		if (targetSegment.contains(z)) {
			return z;
		}
		return Segment.intersect(segment,targetSegment);
	}
	/**
	 * Computes the connector for one end of the edge.
	 */
	private static Connector computeRoute(Edge2 e, Graph2 graph, RouteContext route, boolean isSource, RoutingContext context) {
		// route comes from lookupRoute for the node being visited, and isSource tells which end is
		// asked for.
		return RouteContext.connectorFor(route, e, isSource, graph, context);
	}
	/**
	 * Absolute connectors set the port to their own coordinates. Otherwise the first side flag
	 * found, checked in the order 1, 2, 8, 4, moves the port to plus or minus half the node size
	 * on one axis while keeping the anchor's other coordinate; with no flag the current port is
	 * written back. Example: a size y of 40 with flag 1 gives y = -20.
	 */
	private static void applyRouteTo(Edge2 edge, Node2 node, Connector constraint, Graph2 graph, boolean isSource) {
		if (constraint == null) {
			return;
		}
		Size size = graph.sizeOf(node);
		Point2 anchorPoint = anchorPoint(edge, graph, isSource);
		Point2 targetPoint = anchorPoint;
		if (constraint.isAbsolute()) {
			targetPoint = new Point2(constraint.getX(), constraint.getY());
		}
		else if (constraint.hasFlag(1)) {
			targetPoint = new Point2(anchorPoint.getX(), -size.getY()*0.5);
		}
		else if (constraint.hasFlag(2)) {
			targetPoint = new Point2(anchorPoint.getX(), size.getY()*0.5);
		}
		else if (constraint.hasFlag(8)) {
			targetPoint = new Point2(-size.getX()*0.5, anchorPoint.getY());
		}
		else if (constraint.hasFlag(4)) {
			targetPoint = new Point2(size.getX()*0.5, anchorPoint.getY());
		}
		if (isSource) {
			graph.setSourcePort(edge, targetPoint);
		}
		else {
			graph.setTargetPort(edge, targetPoint);
		}
	}
	/**
	 * Gets the layouter that is run on the routed edges.
	 */
	private Layouter2 getStrategy() {
		return strategy;
	}
	private void setStrategy(Layouter2 stage) {
		this.strategy = stage;
	}
	private Object getLayoutKey() {
		return layoutKey;
	}
	private void setLayoutKey(Object key) {
		this.layoutKey = key;
	}
	public boolean isRouteEnabled() {
		return routeEnabled;
	}
	public void setRouteEnabled(boolean routeEnabled) {
		this.routeEnabled = routeEnabled;
	}


/**
 * Entries under NodeList2.KEY map nodes to NodeList2 values; a missing map or entry yields a
 * default RouteContext, so the result is never null.
 */
private static RouteContext lookupRoute(AttributeMap map, Node2 node) {
		if (map != null) {
			NodeList2 entry = (NodeList2) map.get(node);
			if (entry != null) {
				return new RouteContext(entry.getConnectors(), null);
			}
		}
		return new RouteContext();
	}

/**
 * Package-visible entry to anchorPoint.
 */
static Point2 anchorPointFor(Edge2 edge, Graph2 graph, boolean isSource) {
					return anchorPoint(edge, graph, isSource);
				}

	/**
	 * Package-visible entry to resolveConstraint.
	 */
	static Connector resolveConstraintFor(EdgeFlags flags, Graph2 graph, Edge2 e, boolean isSource, RoutingContext context) {
		return resolveConstraint(flags, graph, e, isSource, context);
	}

/**
 * Package-visible entry to distanceBetweenNodes.
 */
static double distanceBetween(Graph2 graph, Node2 source, Node2 target) {
					return distanceBetweenNodes(graph, source, target);
				}

	/**
	 * Package-visible entry to applyRouteTo.
	 */
	static void applyRoute(Edge2 edge, Node2 node, Connector constraint, Graph2 graph, boolean isSource) {
					applyRouteTo(edge, node, constraint, graph, isSource);
				}

}
