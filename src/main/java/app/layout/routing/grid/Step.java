package app.layout.routing.grid;

import app.geom.Rect;
import layout.grouping.FamilyGrouping;
import layout.Graph2;
import app.reflect.Edge2;
import app.reflect.NodeCursor2;
import java.util.HashMap;
import java.util.Map;

/**
 * One run of the {@link Router} on a graph: the graph, the settings, the grid model, the node
 * grouping and the connectors of each edge's ends.
 */
class Step
{
	private final Graph2 graph;
	private final Settings settings;
	private final FamilyGrouping grouping;
	private final RoutingEngine model;
	private final Map edgeSets = new HashMap();

	Step(Graph2 graph, Settings settings)
	{
		this.graph = graph;
		this.settings = settings;
		// Made before the grid, which takes the grouping.
		this.grouping = new FamilyGrouping(graph);
		this.model = new RoutingEngine(new Grid(graph, grouping, gridBounds(graph, settings)), settings);
	}

	/** The box around all nodes, grown on each side by room for routes around the outer nodes. */
	private static Rect gridBounds(Graph2 graph, Settings settings)
	{
		// With no nodes the box stays at 0, and the grid is only the room around the origin.
		double minX = 0, minY = 0, maxX = 0, maxY = 0;
		boolean first = true;
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next())
		{
			Rect r = graph.boundsOf(nc.node());
			minX = first ? r.getX() : Math.min(minX, r.getX());
			minY = first ? r.getY() : Math.min(minY, r.getY());
			maxX = first ? r.getX() + r.getWidth() : Math.max(maxX, r.getX() + r.getWidth());
			maxY = first ? r.getY() + r.getHeight() : Math.max(maxY, r.getY() + r.getHeight());
			first = false;
		}
		// Negative spacing counts as 0. Spacing 10 gives room 30, so the box grows by 30 on each
		// side and by 60 in width and height.
		double room = 2d * Math.max(settings.getSpacing(), 0d) + 10d;
		return new Rect(minX - room, minY - room, maxX - minX + 2d * room, maxY - minY + 2d * room);
	}

	Graph2 getGraph()
	{
		return graph;
	}

	Settings getSettings()
	{
		return settings;
	}

	RoutingEngine getModel()
	{
		return model;
	}

	FamilyGrouping getGrouping()
	{
		return grouping;
	}

	/** The connectors of the edge's ends, read from the graph when first asked for. */
	EdgeConnectors getEdgeSet(Edge2 edge)
	{
		// Each edge's connectors are built once per step and reused after that.
		EdgeConnectors set = (EdgeConnectors) edgeSets.get(edge);
		if (set == null)
		{
			set = new EdgeConnectors(edge);
			edgeSets.put(edge, set);
		}
		return set;
	}
}
