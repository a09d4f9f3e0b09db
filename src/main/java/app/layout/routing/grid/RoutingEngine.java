package app.layout.routing.grid;

import app.reflect.Edge2;
import java.util.HashMap;
import java.util.Map;

/**
 * The model a step routes on: its grid and the layout info of each edge.
 */
class RoutingEngine
{
	private final Grid grid;
	private final Settings settings;
	private final Map infos = new HashMap();

	RoutingEngine(Grid grid, Settings settings)
	{
		this.grid = grid;
		this.settings = settings;
	}

	Grid getGrid()
	{
		return grid;
	}

	/**
	 * Made from the settings on first request; later calls for the edge return the same instance.
	 */
	EdgeLayoutInfo getEdgeLayoutInfo(Edge2 edge)
	{
		EdgeLayoutInfo info = (EdgeLayoutInfo) infos.get(edge);
		if (info == null)
		{
			info = new EdgeLayoutInfo(settings);
			infos.put(edge, info);
		}
		return info;
	}
}
