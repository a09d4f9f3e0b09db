package app.layout.routing.grid;

import app.geom.Segment;
import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings of the grid {@link Router}: the spacing kept around nodes, the costs that price a
 * route, and which optional stages run. Also holds the keys and guard constants of the package.
 */
public class Settings
{
	/** Guard constants; all off. */
	static final boolean ENABLED = false;
	static final boolean testMode = false;
	static final boolean DEBUG = false;

	/** Edge to RouteGroup, set while the bundling stage runs. */
	public static final Object ROUTING_KEY = "app.layout.routing.grid.Settings.ROUTING_KEY";

	private double spacing = 10d;
	private double bendCost = 3d;
	private double groupNodeCrossingCost = 50d;
	private double selfLoopBendCost = 10d;
	private double overlapCost = 40d;
	private boolean reroutingEnabled;
	private byte mode;
	/**
	 * Used for every edge that has no descriptor of its own.
	 */
	private LayoutDescriptor defaultDescriptor = new LayoutDescriptor(1d, 1d);
	private final Map descriptors = new HashMap();
	/**
	 * A minimum of 2, so a bundle needs at least two routes on a link.
	 */
	private final SegmentOptions segmentOptions = new SegmentOptions(2);

	public double getSpacing()
	{
		return spacing;
	}

	/** Sets the room kept free between a route and the nodes it passes. */
	public void setSpacing(double spacing)
	{
		this.spacing = spacing;
	}

	public double getBendCost()
	{
		return bendCost;
	}

	public void setBendCost(double bendCost)
	{
		this.bendCost = bendCost;
	}

	public double getGroupNodeCrossingCost()
	{
		return groupNodeCrossingCost;
	}

	public void setGroupNodeCrossingCost(double cost)
	{
		this.groupNodeCrossingCost = cost;
	}

	public double getSelfLoopBendCost()
	{
		return selfLoopBendCost;
	}

	public void setSelfLoopBendCost(double cost)
	{
		this.selfLoopBendCost = cost;
	}

	/** The cost of passing a cell that another edge's route already uses, when rerouting. */
	public double getOverlapCost()
	{
		return overlapCost;
	}

	public void setOverlapCost(double cost)
	{
		this.overlapCost = cost;
	}

	/** The node sides a route ends at when its edge has no port constraint; see setMode. */
	public byte getMode()
	{
		return mode;
	}

	/**
	 * Sets the node sides, as side bits (1 top, 2 bottom, 4 right, 8 left), at which a route may
	 * leave or enter a node whose edge end has no port constraint; 0, the default, allows all four.
	 */
	public void setMode(byte mode)
	{
		this.mode = mode;
	}

	public boolean isReroutingEnabled()
	{
		return reroutingEnabled;
	}

	/** Sets whether edges whose routes overlap or cross themselves are routed a second time. */
	public void setReroutingEnabled(boolean enabled)
	{
		this.reroutingEnabled = enabled;
	}

	/** The descriptor of the edge: the one set for it, else the default one. */
	public LayoutDescriptor getDescriptor(Edge2 edge)
	{
		LayoutDescriptor descriptor = (LayoutDescriptor) descriptors.get(edge);
		return descriptor != null ? descriptor : defaultDescriptor;
	}

	public void setDescriptor(Edge2 edge, LayoutDescriptor descriptor)
	{
		// A null descriptor makes getDescriptor fall back to the default for this edge.
		descriptors.put(edge, descriptor);
	}

	public LayoutDescriptor getDefaultDescriptor()
	{
		return defaultDescriptor;
	}

	public void setDefaultDescriptor(LayoutDescriptor descriptor)
	{
		// If this is set to null, getDescriptor returns null for edges without their own
		// descriptor.
		this.defaultDescriptor = descriptor;
	}

	/** How routes that share links are grouped into bundles. */
	SegmentOptions getSegmentOptions()
	{
		return segmentOptions;
	}

	/** Whether the edge is not one of the graph's own, but stands for an edge of another graph. */
	boolean isForeignEdge(Edge2 edge, Attributes graph)
	{
		// containsEdge compares the edge's graph, so an edge removed from this graph counts as
		// foreign too.
		return !graph.containsEdge(edge);
	}

	/** The x of a vertical piece; NaN for other pieces, which so share no column. */
	static double columnOf(Segment piece)
	{
		// NaN equals nothing, itself included, so a non-vertical piece never matches a column
		// under ==.
		return piece.isVertical() ? piece.getStart().getX() : Double.NaN;
	}

	/** The y of a horizontal piece; NaN for other pieces. */
	static double rowOf(Segment piece)
	{
		return piece.isHorizontal() ? piece.getStart().getY() : Double.NaN;
	}

	/**
	 * Whether two route pieces may lie on each other: pieces of one edge, and pieces of edges
	 * bundled in one route group.
	 */
	static boolean isBlocked(Settings settings, EdgeItem item1, EdgeItem item2, Graph2 graph)
	{
		Edge2 e1 = EdgeItem.getEdge(item1);
		Edge2 e2 = EdgeItem.getEdge(item2);
		if (e1 == e2)
		{
			// Pieces of one edge may always lie on each other.
			return true;
		}
		AttributeMap groups = graph.get(ROUTING_KEY);
		// The non-null check keeps two ungrouped edges, whose groups are both null, from counting
		// as one group.
		return groups != null && groups.get(e1) != null && groups.get(e1) == groups.get(e2);
	}

	/** Whether the edge keeps the route it has: all do while rerouting is off. */
	static boolean isRouteBlocked(Settings settings, Edge2 edge)
	{
		return !settings.reroutingEnabled;
	}
}
