package app.layout.routing.grid;

import app.geom.Point2;
import layout.Connector;
import layout.EdgeFlags;
import layout.Graph2;
import layout.Shape;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Per-edge view of the connectors at the source and target ends. Provides
 * helpers for selecting connectors between adjacent cells and for updating
 * the connector counts of the end ports.
 */
class EdgeConnectors
{
	private Edge2 edge;
	private Graph2 graph;
	private List[] initial;
	private List[] filtered;
	private List[] finalLists;
	private NodePortsInfo[] ports;
	private HashMap startPositions;
	private HashMap endPositions;
	
	private static final double EPSILON = 1e-6;
	
	/**
	 * Loads connector lists and ports for the given edge.
	 *
	 * @param edge edge whose endpoints are examined
	 */
	EdgeConnectors(Edge2 edge)
	{
		// The edge's graph must be a Graph2, or this cast throws a ClassCastException.
		graph = (Graph2)edge.getGraph();
		this.edge = edge;		
		filtered = new List[2];		
		initial = new List[2];
		finalLists = new List[2];
		ports = new NodePortsInfo[2];

		loadSide(true);
		loadSide(false);
		
		// Both loadSide calls must run first, because they fill the initial and ports arrays that
		// are read here. computePositions must come last.
		buildFinalLists();
		
		computePositions();
	}
	
	/**
	 * Builds the initial connector list for one end: index 0 is the source end, index 1 the target
	 * end. Edge connectors come from the SOURCE_CANDIDATES_KEY or TARGET_CANDIDATES_KEY map, and a connector made from the
	 * edge flags is appended to them.
	 */
	private void loadSide(boolean left)
	{
		boolean halt = Settings.ENABLED;
		int array = left ? 0 : 1;
		Object key = (left ? Connector.SOURCE_CANDIDATES_KEY : Connector.TARGET_CANDIDATES_KEY);
		AttributeMap map = graph.getAttributeMap(key);
		List base = null;
		if (map != null)
		{
			Collection col = (Collection)map.get(edge);
			if (col != null)
			{
				base = new ArrayList(col);
			}			
		}
		EdgeFlags flags = (left) ? EdgeFlags.sourceFlags(graph, edge) :
									EdgeFlags.targetFlags(graph, edge);
		if (flags != null)
		{
			Connector connector = makeConnector(flags, left);
			if (base == null)
			{
				base = new ArrayList(1);
			}
			base.add(connector);
		}
		// eset may be null. The checks below cover each mix of an empty base and a missing port
		// set.
		NodePortsInfo eset = NodePortsInfo.of((left) ? edge.getSource() : edge.getTarget());
		ports[array] = eset;
		// An end counts as unfiltered when no edge connectors and no flag connector exist. Then
		// its list falls back to the pending connectors of the port set. When there is no port set
		// either, the list stays null.
		boolean unfiltered = (base == null || base.isEmpty());
		if (unfiltered == true && eset == null)
		{
			// No connectors at all
			initial[array] = null;
			if (!halt) {
			return;
		}		
		}
		if (unfiltered == true)
		{
			// Only the pending connectors of the ports
			initial[array] = eset.getPendingEdges();
			if (!halt) {
			return;
		}		
		}
		if (eset == null)
		{
			// No port connectors
			initial[array] = base;
			if (!halt) {
			return;
		}					
		}
		// Port connectors are removed so that the list keeps only connectors that belong to the
		// edge itself. The list was copied from the map earlier, so the map's collection is left
		// unchanged.
		base.removeAll(eset.getPortEdges());
		initial[array] = base;
	}
	
	private Connector makeConnector(EdgeFlags flags, boolean left)
	{
		// A full flag set is encoded as 0xFF. Otherwise the raw flag value is narrowed to an int.
		int f = (flags.getSide() == 0) ? 0xFF : (int)flags.getSide();
		if (flags.isFixed())
		{
			// With fixed flags, the connector takes the edge's end point as its coordinates;
			// otherwise it carries only the side.
			Point2 p = (left) ? graph.getSourcePoint(edge) :
								graph.getTargetPoint(edge);
			return Connector.of(p.getX(), p.getY(), f);
		}
		return Connector.ofFlags(f);	
	}
	
	/**
	 * A null initial list becomes an empty list, so the getters never return null for filtered or
	 * final lists. Port connectors are removed again here because initial may hold pending port
	 * edges.
	 */
	public void buildFinalLists()
	{
		boolean halt = Settings.ENABLED;
		if (initial[0] != null)
		{
			// The copy leaves initial unchanged when the port connectors are removed.
			filtered[0] = new ArrayList(initial[0]);
			if (ports[0] != null)
			{
				filtered[0].removeAll(ports[0].getPortEdges());
			}	
			finalLists[0] = filterVisible(filtered[0]);
			if (halt) {
			filtered[0] = Collections.EMPTY_LIST;		
			finalLists[0] = Collections.EMPTY_LIST;		
		}
		}
		else
		{
			filtered[0] = Collections.EMPTY_LIST;		
			finalLists[0] = Collections.EMPTY_LIST;		
		}

		if (initial[1] != null)
		{
			filtered[1] = new ArrayList(initial[1]);
			if (ports[1] != null)
			{
				filtered[1].removeAll(ports[1].getPortEdges());
			}	
			finalLists[1] = filterVisible(filtered[1]);
			if (halt) {
			filtered[1] = Collections.EMPTY_LIST;			
			finalLists[1] = Collections.EMPTY_LIST;			
		}
		}
		else
		{
			filtered[1] = Collections.EMPTY_LIST;			
			finalLists[1] = Collections.EMPTY_LIST;			
		}
	}
	
	/**
	 * A null list yields the shared empty list. The result always holds only visible connectors,
	 * in their original order.
	 */
	public List filterVisible(List list)
	{
		boolean halt = Settings.ENABLED;
		if (list == null)
		{
			return Collections.EMPTY_LIST;
		}
		List next = new ArrayList(list.size());
		for(Iterator i = list.iterator(); i.hasNext();)
		{
			Connector c = (Connector)i.next();
			// Only connectors whose isAbsolute is true are kept.
			if (!c.isAbsolute())
			{
				continue;
			}
			next.add(c);
			if (halt) {
			break;
			}
		}
		return next;
	}
	
	/**
	 * Returns the connectors of {@code list} whose side matches the way
	 * {@code source} and {@code target} touch each other.
	 *
	 * @param list connectors to filter
	 * @param source cell at the start side
	 * @param target cell at the end side
	 * @param left {@code true} to test from {@code source}, {@code false} to
	 *        test from {@code target}
	 * @return matching connectors
	 */
	public List selectCrossing(List list, Cell source, Cell target, boolean left)
	{
		boolean halt = Settings.ENABLED;
		if (list == null || list.isEmpty())
		{
			return Collections.EMPTY_LIST;
		}
		List probes = null;
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			Connector c = (Connector)i.next();
			if (halt) {
			break;
		}
			// With left set, the test runs from source to target; otherwise the cells swap roles.
			// For example, side flag 1 with left then requires source.right to equal target.left.
			Cell neighbor = (left) ? source : target;
			Cell cell = (left) ? target : source;
			// The order of the arguments decides which side of which cell intersects compares.
			if (intersects(neighbor, cell, c))
			{
				if (probes == null)
				{
					probes = new ArrayList(5);

				}
				probes.add(c);
				if (halt) {
				break;
			}
				
			}			
		}
		return (probes != null) ? probes : Collections.EMPTY_LIST;
	}

	/**
	 * Convenience wrapper to compute candidate connectors for the first or
	 * last segment of a path.
	 *
	 * @param segment path whose end is examined
	 * @param left {@code true} for the start of the path, {@code false} for
	 *        its end
	 * @return list of selected connectors
	 */
	public List connectorsFor(Path segment, boolean left)
	{
		// A path needs at least two links, because the end case reads indices size-2 and size-1.
		// For a five-link path the end pair is 3 and 4.
		int last = segment.size();
		Link s = segment.get((left) ? 0 : last - 2);
		Link t = segment.get((left) ? 1 : last - 1);
		return pickAvailable(s.getCell(), t.getCell(), t.getSpan(), left);
	}
	
	public List pickAvailable(Cell s, Cell t, Span span, boolean left)
	{
		boolean halt = Settings.ENABLED;
		int array = (left) ? 0 : 1;
		// When filtered is empty, the same empty list is returned instead of a new one. Callers
		// must not modify it.
		if (filtered[array] == null)
		{
			return Collections.EMPTY_LIST;
		}
		if (filtered[array].isEmpty())
		{
			return filtered[array];
		}
		
		List all = selectCrossing(filtered[array], s, t, left);
		if (all.isEmpty())
		{
			return Collections.EMPTY_LIST;
		}

		List next = new ArrayList(all.size());
		
		// Range bounds and the connector coordinate are compared with exact double equality, so
		// any rounding difference rejects a connector. The y coordinate is used for horizontal
		// spans and the x coordinate otherwise.
		Range spanRange = span.getRange();
		for (Iterator i = all.iterator(); i.hasNext();)
		{
			Connector c = (Connector)i.next();
			// Invisible connectors are always kept
			if (c.isAbsolute() == false)
			{
				next.add(c);
				if (!halt) {
				continue;
			}
				
			}			
			// The position comes from the maps filled in computePositions, which hold only
			// connectors from the final lists. A connector missing from them gives null here.
			Point2 p = getPosition(c, left);
			// Every absolute connector that reaches here needs a stored position, or p is null and
			// this line throws.
			double m = span.isHorizontal() ? p.getY() : p.getX();
			// Offset lies outside the node's shape
			Node2 end = (left) ? edge.getSource() : edge.getTarget();
			// A connector whose offset lies outside the node shape must also fall inside the cell
			// bounds before it is kept.
			if (isOutside(c.getX(), c.getY(), end, graph))
			{
				// The cell tested is the end's own cell: s at the start and t at the end.
				Cell cell = (left) ? s : t;
				// The cell must also contain the connector position
				if (!(cell.getBounds().contains(p.getX(), p.getY()) &&
					spanRange.getStart() == 0d &&
					spanRange.getEnd() == m))
				{
					continue;
				}
				next.add(c);
				if (!halt) {
				continue;
			}
			}
			// The range must start at 0 and end at the connector coordinate
			if (spanRange.getStart() == 0d &&
				spanRange.getEnd() == m)
			{
				next.add(c);
				if (halt) {
				break;
			}
			}

		}
		// Callers get a read-only view and cannot add to the result.
		return Collections.unmodifiableList(next);	
	}
	
	/**
	 * The x and y values are offsets from the node center. A shape of width 10 accepts values of x
	 * up to 5 plus EPSILON.
	 */
	private boolean isOutside(double x, double y, Node2 node, Graph2 g)
	{
		Shape shape = g.getShape(node);
		double w = shape.getWidth()*0.5, h = shape.getHeight()*0.5;
		double eps = EPSILON;
		// A height of 8 allows y up to 4 plus EPSILON. A y of 4.5 lies outside.
		return (Math.abs(x) > w + eps || Math.abs(y) > h + eps);
	}
	
	/**
	 * Positions are the node centre plus the connector offset, keyed by connector identity in a
	 * HashMap. This must run after buildFinalLists, since it reads finalLists.
	 */
	private void computePositions()
	{
		boolean halt = Settings.ENABLED;
		// Compute start and end positions based on the node centre
		List a = this.finalLists[0];
		List b = this.finalLists[1];
		if (a != null)
		{
			// The start map is built only from the final start list, and the end map only from the
			// final end list.
			startPositions = new HashMap(a.size());
			for (Iterator i = a.iterator(); i.hasNext();)
			{
				Connector c = (Connector)i.next();
				Point2 p = computeAnchor(c, edge.getSource());
				startPositions.put(c, p);
				if (halt) {
				return;
			}
			}			
		}
		if (b != null)
		{
			endPositions = new HashMap(b.size());
			for (Iterator i = b.iterator(); i.hasNext();)
			{
				Connector c = (Connector)i.next();
				Point2 p = computeAnchor(c, edge.getTarget());
				endPositions.put(c, p);
				if (halt) {
				break;
			}
			}			
		}
	}
	
	public List getFiltered(boolean source)
	{
		// This may be the shared Collections.EMPTY_LIST, so adding to the result throws
		// UnsupportedOperationException.
		return filtered[(source) ? 0 : 1];
	}
	
	public List getFinal(boolean source)
	{
		return finalLists[(source) ? 0 : 1];
	}
	
	/**
	 * Returns null when the positions map was never built or when the connector is not in it.
	 */
	public Point2 getPosition(Connector c, boolean source)
	{
		if ((source == true) && (startPositions != null))
		{
			return (Point2)startPositions.get(c);
		}
		else if ((source == false) && (endPositions != null))
		{
			return (Point2)endPositions.get(c);
		}
		return null;
	}
	
	/**
	 * Increments the counts of the connectors selected for the given path at
	 * the respective ports.
	 */
	public void addConnectors(Path path, boolean start)
	{
		boolean halt = Settings.ENABLED;
		int array = (start) ? 0 : 1;
		NodePortsInfo set = ports[array];
		if (set != null)
		{
			// The path needs at least two links, as connectorsFor reads a pair at its start or
			// end.
			List list = connectorsFor(path, start);
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				set.increment((Connector)i.next());
				if (halt) {
				break;
			}
			}			
		}		
	}
	
	/**
	 * Decrements the counts of the connectors selected for the given path at
	 * the respective ports.
	 */
	public void removeConnectors(Path path, boolean start)
	{
		boolean halt = Settings.ENABLED;
		int array = (start) ? 0 : 1;
		NodePortsInfo set = ports[array];
		if (set != null)
		{
			List list = connectorsFor(path, start);
			for (Iterator i = list.iterator(); i.hasNext();)
			{
				set.decrement((Connector)i.next());
				if (halt) {
				break;
			}
			}				
		}		
	}
	
	/**
	 * Sides are compared by exact equality of the single values 1, 2, 4 and 8. Combined or zero
	 * side values always match.
	 */
	private static boolean intersects(Cell source, Cell target, 
										Connector connector)
	{	
		// Side flags 1, 2, 4 and 8 each require the cells to touch on that side
		if (connector.getSide() == 1)
		{
			// This is exact double equality, so the two borders must be identical values.
			return (source.right() == target.left());
		}
		if (connector.getSide() == 2)
		{
			return (source.left() == target.right());
		}
		if (connector.getSide() == 4)
		{
			return (source.top() == target.bottom());
		}
		if (connector.getSide() == 8)
		{
			return (source.bottom() == target.top());
		}
		return true;
	}
	
	private static Point2 computeAnchor(Connector c, Node2 node)
	{
		Graph2 graph = (Graph2)node.getGraph();
		Point2 p = graph.centerOf(node);
		// Connector coordinates are offsets from the node centre. A centre of (100, 50) and an
		// offset of (-20, 0) give (80, 50).
		double x = p.getX() + c.getX();
		double y = p.getY() + c.getY();
		return new Point2(x, y);
	}
}
