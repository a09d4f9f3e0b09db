package app.layout.routing.grid;

import app.geom.Point2;
import app.geom.Rect;
import app.geom.Segment;
import graph.edit.DataMapFactory;
import layout.EdgeFlags;
import layout.Graph2;
import layout.Layouter2;
import layout.NodeInfo;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Routes the edges of a graph orthogonally around its nodes, which stay where they are.
 *
 * <p>The painters mark each node's bounds, grown by the spacing and the node's margins, and the
 * connectors outside their nodes as obstacles; the bounds of the graph are cut into cells along
 * all their borders. For each edge a cheapest chain of neighbouring cells is searched, from a
 * cell inside the source to one inside the target, through cells that neither the obstacle nor
 * the bounds of another node cover; groups, whose crossing is priced, and the nodes that hold an
 * end do not block. A chain costs its length, a bend cost per turn and what the penalty terms and
 * stages add. The route runs through the cell centres, so it is axis-parallel; it starts and ends
 * on the node borders the chain crosses. A side that the edge's port constraint asks for (see
 * layout.EdgeFlags) is kept. Nodes that overlap are joined by a straight line between their
 * centres.</p>
 *
 * <p>With rerouting on, edges whose routes lie on another's or cross themselves are routed once
 * more, with cells that other routes use priced higher. Edges that share a group id at one node
 * (layout.FamilyKeys SOURCE_GROUP_KEY and TARGET_GROUP_KEY) are bundled: each later edge of the
 * group pays the spacing extra for each link the group's routes do not use yet.</p>
 */
public class Router implements Layouter2
{
	private static final NodeInfo[] DIRECTIONS = {NodeInfo.EAST, NodeInfo.WEST, NodeInfo.NORTH, NodeInfo.SOUTH};

	private final Settings settings = new Settings();
	/**
	 * Maps each edge to its Path from the latest run. It is cleared at the start of doLayout, so
	 * getPath reads null for edges that were not routed.
	 */
	private final Map paths = new HashMap();
	/** The links the last search reached, which the next one resets. */
	private final List touched = new ArrayList();
	/** 2 routes only the edges selected under the data key; any other mode routes all edges. */
	private byte mode;
	private Object dataKey = Layouter2.DEFAULT_KEY;

	public Settings getSettings()
	{
		return settings;
	}

	/** Sets which edges are routed: 2 the edges the map under the data key reads true for, else all. */
	public void setMode(byte mode)
	{
		this.mode = mode;
	}

	/** Sets the key of the map that selects the edges to route in mode 2; Layouter2.DEFAULT_KEY unless set. */
	public void setDataKey(Object dataKey)
	{
		this.dataKey = dataKey;
	}

	public boolean canLayout(Graph2 graph)
	{
		return true;
	}

	/** The route found for the edge in the last run, or null. */
	Path getPath(Edge2 edge)
	{
		return (Path) paths.get(edge);
	}

	public void doLayout(Graph2 graph)
	{
		paths.clear();
		touched.clear();
		Step step = new Step(graph, settings);
		EdgeLayoutContext context = new EdgeLayoutContext(this, step);
		context.setGraph(graph);
		// The painters mark first; only then is the grid cut, and build hands each cell back to
		// them to collect what covers it.
		List painters = Arrays.asList(new Painter[] {new EdgeDrawer(), new TraceRouter()});
		for (Iterator i = painters.iterator(); i.hasNext();)
		{
			((Painter) i.next()).paint(step, context);
		}
		step.getModel().getGrid().build(painters);

		List stages = Arrays.asList(new RoutingStage[] {new PolylineRerouter()});
		List penalties = Arrays.asList(new Penalty[] {new GroupCrossingPenalty(), new SelfLoopPenalty()});
		// Penalties are set up before the stages and reset after them, in the reverse order.
		for (Iterator i = penalties.iterator(); i.hasNext();)
		{
			((Penalty) i.next()).init(step);
		}
		for (Iterator i = stages.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).install(step);
		}
		// Stages come before penalties, so each hook runs in every stage before it runs in any
		// penalty.
		List hooked = new ArrayList(stages);
		hooked.addAll(penalties);
		for (Iterator i = hooked.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).beginRoutes(context);
		}

		List edges = new ArrayList();
		// In mode 2 with no map under the key, selected is null and every edge is routed.
		AttributeMap selected = mode == 2 ? graph.getData(dataKey) : null;
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next())
		{
			if (selected == null || selected.getBool(ec.edge()))
			{
				edges.add(ec.edge());
			}
		}
		// Routing order matters: bundles and the shared link cache see the routes of earlier
		// edges.
		Collections.sort(edges, new NodeRankComparator(graph, step));
		for (Iterator i = edges.iterator(); i.hasNext();)
		{
			route((Edge2) i.next(), context, hooked, penalties, null);
		}
		for (Iterator i = hooked.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).endRoutes(context);
		}
		// The second pass has its own begin and end, so the stages see it as a separate run.
		if (settings.isReroutingEnabled())
		{
			for (Iterator i = hooked.iterator(); i.hasNext();)
			{
				((RoutingStage) i.next()).beginRoutes(context);
			}
			reroute(graph, context, hooked, penalties);
			for (Iterator i = hooked.iterator(); i.hasNext();)
			{
				((RoutingStage) i.next()).endRoutes(context);
			}
		}

		for (Iterator i = stages.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).uninstall();
		}
		for (Iterator i = penalties.iterator(); i.hasNext();)
		{
			((Penalty) i.next()).reset();
		}
	}

	/**
	 * Routes one edge and sets its route in the graph. When usage is given, each cell costs the
	 * overlap cost for each other edge whose route uses it.
	 */
	private void route(Edge2 edge, EdgeLayoutContext context, List hooked, List penalties, Map usage)
	{
		context.setEdge(edge);
		context.setStartTime(System.currentTimeMillis());
		for (Iterator i = hooked.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).startEdge(context);
		}
		Path path = search(edge, context, hooked, penalties, usage);
		if (path != null)
		{
			// The search cost of the last link, plus each penalty's price for every link, the
			// start link included.
			double cost = 0d;
			for (Iterator l = path.iterator(); l.hasNext();)
			{
				Link link = (Link) l.next();
				for (Iterator p = penalties.iterator(); p.hasNext();)
				{
					cost += ((Penalty) p.next()).calcPenalty(link);
				}
			}
			context.getLayoutInfo().setCost(path.get(path.size() - 1).getCost() + cost);
			paths.put(edge, path);
			context.getRoutingCache().setPath(edge, path);
			// Only a found route is stored and applied; when none is found, this method leaves the
			// edge's route in the graph as it was.
			apply(context.getStep().getGraph(), edge, path);
			context.getStep().getEdgeSet(edge).addConnectors(path, true);
			context.getStep().getEdgeSet(edge).addConnectors(path, false);
		}
		context.setEndTime(System.currentTimeMillis());
		for (Iterator i = hooked.iterator(); i.hasNext();)
		{
			((RoutingStage) i.next()).endEdge(context);
		}
	}

	/**
	 * Searches the cheapest chain of cells from a source cell to a target cell, nearest the target
	 * first. A link is a cell
	 * reached by a move in one direction; links leave no cell backwards, and enter no source
	 * cell (for a self-loop, only from outside, which ends the chain).
	 */
	private Path search(Edge2 edge, EdgeLayoutContext context, List hooked, List penalties, Map usage)
	{
		Step step = context.getStep();
		Grid grid = step.getModel().getGrid();
		RoutingCache cache = context.getRoutingCache();
		// The copy is made before clearing because the previous search's links must be reset,
		// while this search records its own.
		List reset = new ArrayList(touched);
		touched.clear();
		// Stages may add links of their own to be reset.
		for (Iterator s = hooked.iterator(); s.hasNext();)
		{
			((RoutingStage) s.next()).collectLinks(reset);
		}
		// Links are shared by all searches. Reset, each link is back at infinite cost with no
		// parent, so an earlier search's cost never blocks a cheaper reach.
		for (Iterator l = reset.iterator(); l.hasNext();)
		{
			Link link = (Link) l.next();
			link.setRouted(false);
			link.setQueued(false);
			link.entry = null;
		}
		Graph2 graph = step.getGraph();
		boolean selfLoop = edge.isSelfLoop();
		int sourceSides = sidesOf(EdgeFlags.sourceFlags(graph, edge), step.getSettings());
		int targetSides = sidesOf(EdgeFlags.targetFlags(graph, edge), step.getSettings());
		SweepQueue queue = new SweepQueue();
		Cell goal = context.getTargetNode();
		for (int i = 0; i < context.getSourceCount(); i++)
		{
			Cell cell = context.getSource(i);
			// This is skipped for self-loops, whose source cells are also target cells; such an
			// edge has to search a way out and back.
			if (!selfLoop && context.containsTarget(cell))
			{
				// The nodes overlap: a chain of this one cell.
				Path path = new Path();
				Link only = cache.linkOf(cell, null);
				only.reach(null, null, null, 0d);
				touched.add(only);
				path.add(only);
				return path;
			}
			// Every source cell starts at cost 0, so the route may leave from whichever is
			// cheapest.
			Link start = cache.linkOf(cell, null);
			start.reach(null, null, null, 0d);
			touched.add(start);
			queue.enqueue(start, 0d);
			start.setQueued(true);
		}
		double bendCost = step.getSettings().getBendCost();
		while (!queue.isEmpty())
		{
			Link link = queue.poll();
			link.setQueued(false);
			link.setRouted(true);
			Cell cell = link.getCell();
			// A start link is never taken as the goal, so a self-loop leaves its node before it
			// ends.
			if (link.getParent() != null && context.containsTarget(cell))
			{
				Path path = new Path();
				for (Link l = link; l != null; l = l.getParent())
				{
					path.add(0, l);
				}
				return path;
			}
			for (int d = 0; d < DIRECTIONS.length; d++)
			{
				NodeInfo dir = DIRECTIONS[d];
				// No move goes straight back the way the link was entered.
				if (link.getDirection() != null && dir == opposite(link.getDirection()))
				{
					continue;
				}
				Cell next = grid.neighbor(cell, dir);
				if (next == null)
				{
					continue;
				}
				boolean fromSource = context.containsSource(cell);
				boolean intoTarget = context.containsTarget(next);
				// Source cells are entered only by a self-loop coming from outside; such a move
				// lands in a target cell and ends the chain.
				if (context.containsSource(next) && !(selfLoop && !fromSource))
				{
					continue;
				}
				// Leaving the source must use a side its constraint allows. Entering the target
				// with a move north uses the target's bottom side, hence the opposite direction.
				if (fromSource && (sourceSides & sideBit(dir)) == 0)
				{
					continue;
				}
				if (intoTarget && (targetSides & sideBit(opposite(dir))) == 0)
				{
					continue;
				}
				// Target cells can always be entered, whatever covers them.
				if (!intoTarget && !isFree(next, edge, step))
				{
					continue;
				}
				Link known = cache.linkOf(next, dir);
				// A settled link keeps its cost; this relies on the estimate to the target never
				// exceeding the rest of a route's cost.
				if (known.isRouted())
				{
					continue;
				}
				// The first move out of a start link counts as straight.
				Turn turn = link.getDirection() == null || link.getDirection() == dir ? Turn.STRAIGHT : Turn.BEND;
				Span span = Span.between(cell, next, dir == NodeInfo.NORTH || dir == NodeInfo.SOUTH);
				// A move costs the distance between the two centres; centres (10,5) and (10,25)
				// give 20.
				double cost = link.getCost()
					+ Math.abs(next.getCenterX() - cell.getCenterX()) + Math.abs(next.getCenterY() - cell.getCenterY());
				if (turn == Turn.BEND)
				{
					cost += bendCost;
				}
				for (Iterator p = penalties.iterator(); p.hasNext();)
				{
					// Each term gets a fresh single factor, so each term's cost is added once per
					// move.
					double[] factors = new double[1];
					((Penalty) p.next()).route(link, next, new Span[] {span}, new Turn[] {turn}, factors, new double[] {1d});
					cost += factors[0];
				}
				// The overlap cost is charged for each other route that uses the cell; overlap
				// cost 4 and three routes add 12.
				if (usage != null && usage.get(next) != null)
				{
					cost += step.getSettings().getOverlapCost() * ((Integer) usage.get(next)).intValue();
				}
				for (Iterator s = hooked.iterator(); s.hasNext();)
				{
					cost += ((RoutingStage) s.next()).extraCost(known);
				}
				// The queue key adds the estimate to the target box; the stored cost does not
				// include it.
				if (!known.isQueued())
				{
					known.reach(link, turn, span, cost);
					touched.add(known);
					queue.enqueue(known, cost + distance(next, goal));
					known.setQueued(true);
				}
				else if (cost < known.getCost())
				{
					known.reach(link, turn, span, cost);
					queue.update(known, cost + distance(next, goal));
				}
			}
		}
		return null;
	}

	/**
	 * The distance from the cell's centre to the box: no move costs less, so the search may take
	 * the links nearest the target first.
	 */
	private static double distance(Cell cell, Cell box)
	{
		double x = cell.getCenterX(), y = cell.getCenterY();
		// Zero on each axis where the centre lies within the box. Centre (10,50) and a box over x
		// 30..40, y 0..20 give 20 + 30 = 50.
		return Math.max(0d, Math.max(box.getMinX() - x, x - box.getMaxX()))
			+ Math.max(0d, Math.max(box.getMinY() - y, y - box.getMaxY()));
	}

	/**
	 * Whether neither the obstacle nor the bounds of a node cover the cell, other than the boxes that
	 * hold an end (the ends among them) and groups, whose crossing GroupCrossingPenalty prices.
	 */
	private static boolean isFree(Cell cell, Edge2 edge, Step step)
	{
		return isFree((List) cell.get(Channel.EDGES), edge, step) && isFree((List) cell.get(Channel.INNER), edge, step);
	}

	private static boolean isFree(List nodes, Edge2 edge, Step step)
	{
		if (nodes == null)
		{
			return true;
		}
		Graph2 graph = step.getGraph();
		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			Node2 node = (Node2) i.next();
			Rect box = graph.boundsOf(node);
			// A covering node blocks unless it is a folder, or its box holds the bounds of the
			// source or the target; this lets the end nodes through, along with any box around
			// them.
			if (!step.getGrouping().isFolder(node)
				&& !box.contains(graph.boundsOf(edge.getSource())) && !box.contains(graph.boundsOf(edge.getTarget())))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The side bits a port constraint allows; when there is none or it leaves the side free, the
	 * sides of the settings' mode, or all four when the mode names none.
	 */
	private static int sidesOf(EdgeFlags flags, Settings settings)
	{
		if (flags == null || flags.getSide() == 0)
		{
			// Only the low four bits of the mode name sides: mode 18 gives 2, the bottom only, and
			// mode 16 gives all four.
			return (settings.getMode() & 15) == 0 ? 15 : settings.getMode() & 15;
		}
		return flags.getSide();
	}

	/** The side bit (1 top, 2 bottom, 4 right, 8 left) of a node that a route leaves in direction. */
	static int sideBit(NodeInfo direction)
	{
		if (direction == NodeInfo.NORTH) return 1;
		if (direction == NodeInfo.SOUTH) return 2;
		if (direction == NodeInfo.EAST) return 4;
		// Any other value, west included, maps to 8.
		return 8;
	}

	static NodeInfo opposite(NodeInfo direction)
	{
		if (direction == NodeInfo.NORTH) return NodeInfo.SOUTH;
		if (direction == NodeInfo.SOUTH) return NodeInfo.NORTH;
		if (direction == NodeInfo.EAST) return NodeInfo.WEST;
		return NodeInfo.EAST;
	}

	/**
	 * Sets the route of the chain in the graph: the ends on the node borders the chain crosses,
	 * and a bend at each cell where it turns. A chain of one cell joins the node centres.
	 */
	private static void apply(Graph2 graph, Edge2 edge, Path path)
	{
		Node2 source = edge.getSource(), target = edge.getTarget();
		PolylinePath route;
		// A single cell means the nodes overlap, so the edge is a straight line with no bends.
		if (path.size() == 1)
		{
			route = new PolylinePath(edge, 0, new Segment(graph.centerOf(source), graph.centerOf(target)));
			graph.setSourcePoint(edge, route.getLine().getStart());
			graph.setTargetPoint(edge, route.getLine().getEnd());
			graph.setBends(edge, Collections.EMPTY_LIST);
			return;
		}
		// Link 0 is the start cell and has no direction, so the route's first move is link 1.
		Link first = path.get(1), last = path.get(path.size() - 1);
		List bends = new ArrayList();
		for (int k = 1; k < path.size() - 1; k++)
		{
			// A bend sits in the cell after which the route turns: moves east, east, north bend in
			// the cell of the second east move.
			if (path.get(k + 1).getDirection() != path.get(k).getDirection())
			{
				Cell cell = path.get(k).getCell();
				bends.add(new Bend(cell.getCenterX(), cell.getCenterY()));
			}
		}
		route = new PolylinePath(edge, sideBit(first.getDirection()), first.getDirection(),
			first.getSpan().getRange(), last.getSpan().getRange(), null, bends);
		// The source end lies on the side the route leaves by, and the target end on the side
		// opposite the last move, each in line with its cell's centre.
		graph.setSourcePoint(edge, border(graph.boundsOf(source), path.get(0).getCell(), route.getNodeInfo()));
		graph.setTargetPoint(edge, border(graph.boundsOf(target), last.getCell(), opposite(last.getDirection())));
		List points = new ArrayList(route.getBendCount());
		for (int i = 0; i < route.getBendCount(); i++)
		{
			points.add(route.getBend(i).getPoint());
		}
		graph.setBends(edge, points);
	}

	/** The point on the border of the box on the side in direction, in line with the cell centre. */
	private static Point2 border(Rect box, Cell cell, NodeInfo direction)
	{
		if (direction == NodeInfo.EAST) return new Point2(box.getX() + box.getWidth(), cell.getCenterY());
		if (direction == NodeInfo.WEST) return new Point2(box.getX(), cell.getCenterY());
		if (direction == NodeInfo.NORTH) return new Point2(cell.getCenterX(), box.getY());
		return new Point2(cell.getCenterX(), box.getY() + box.getHeight());
	}

	/**
	 * Marks the edges whose routes lie on another route or cross themselves, and routes them once
	 * more, most crossed first, with the cells of the other routes priced higher. A new route is
	 * kept only when it is cheaper than the earlier one priced the same way.
	 */
	private void reroute(Graph2 graph, EdgeLayoutContext context, List hooked, List penalties)
	{
		final EdgeFlagMap routed = DataMapFactory.createEdgeFlagMap();
		EdgeFlagMap needsReroute = DataMapFactory.createEdgeFlagMap();
		final EdgeFlagMap weights = DataMapFactory.createEdgeFlagMap();
		EdgeChain rerouteEdges = new EdgeChain();
		List items = new ArrayList();
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next())
		{
			Edge2 edge = ec.edge();
			// Only edges routed in the first pass count as routed.
			routed.setBool(edge, paths.containsKey(edge));
			weights.set(edge, new CostTally());
			// Consecutive points form the segments that are checked; zero-length segments are
			// dropped.
			List points = new ArrayList(graph.layoutOf(edge));
			for (int i = 0; i + 1 < points.size(); i++)
			{
				Point2 a = (Point2) points.get(i), b = (Point2) points.get(i + 1);
				if (!a.equals(b))
				{
					items.add(new EdgeItem(edge, new Segment(a, b)));
				}
			}
		}
		RerouteMarker marker = new RerouteMarker(settings, graph, routed, needsReroute, rerouteEdges, weights);
		// Every pair of segments is visited once, pairs from one edge included, so that
		// self-crossings are seen; the work grows with the square of the segment count.
		for (int i = 0; i < items.size(); i++)
		{
			for (int j = i + 1; j < items.size(); j++)
			{
				marker.visit(items.get(i), items.get(j));
			}
		}
		List order = new ArrayList(rerouteEdges);
		Collections.sort(order, new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				// The highest score goes first.
				return ((CostTally) weights.get(o2)).score() - ((CostTally) weights.get(o1)).score();
			}
		});
		for (Iterator i = order.iterator(); i.hasNext();)
		{
			Edge2 edge = (Edge2) i.next();
			// Usage is rebuilt for each edge from the current paths, so it counts routes changed
			// earlier in this loop.
			Map usage = new HashMap();
			for (Iterator p = paths.entrySet().iterator(); p.hasNext();)
			{
				Map.Entry entry = (Map.Entry) p.next();
				if (entry.getKey() == edge)
				{
					continue;
				}
				for (Iterator l = ((Path) entry.getValue()).iterator(); l.hasNext();)
				{
					Cell cell = ((Link) l.next()).getCell();
					Integer count = (Integer) usage.get(cell);
					usage.put(cell, Integer.valueOf(count == null ? 1 : count.intValue() + 1));
				}
			}
			Path before = getPath(edge);
			// The earlier route is priced with the same overlaps the new search pays. With no
			// earlier route, the price is infinite and any new route is kept.
			double price = before == null ? Double.POSITIVE_INFINITY
				: step(context).getModel().getEdgeLayoutInfo(edge).getCost() + overlap(before, usage);
			route(edge, context, hooked, penalties, usage);
			if (before != null && step(context).getModel().getEdgeLayoutInfo(edge).getCost() >= price)
			{
				// the earlier route, priced with the same overlaps, is no dearer: it stays
				paths.put(edge, before);
				context.getRoutingCache().setPath(edge, before);
				step(context).getModel().getEdgeLayoutInfo(edge).setCost(price);
				apply(graph, edge, before);
			}
		}
	}

	private static Step step(EdgeLayoutContext context)
	{
		return context.getStep();
	}

	/** What the cells of the path cost for the routes of other edges over them. */
	private double overlap(Path path, Map usage)
	{
		double cost = 0d;
		// Starts at 1 because the search charges overlap only on the cells it moves into, never on
		// a start cell.
		for (int i = 1; i < path.size(); i++)
		{
			Integer count = (Integer) usage.get(path.get(i).getCell());
			cost += count == null ? 0d : settings.getOverlapCost() * count.intValue();
		}
		return cost;
	}
}
