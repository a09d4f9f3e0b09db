package app.layout.routing.grid;

import app.reflect.Edge2;
import java.util.HashMap;
import java.util.Map;

/**
 * The routes found in a step, per edge.
 */
public class RoutingCache
{
	private final Step step;
	private final Map paths = new HashMap();

	RoutingCache(Step step)
	{
		this.step = step;
	}

	Path getPath(Edge2 edge)
	{
		return (Path) paths.get(edge);
	}

	void setPath(Edge2 edge, Path path)
	{
		paths.put(edge, path);
	}
}
