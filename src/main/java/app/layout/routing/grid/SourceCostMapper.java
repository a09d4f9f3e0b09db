package app.layout.routing.grid;

import app.reflect.AttributeMap;

/**
 * Stands for the map of the target connector candidates while the bundling stage runs: an edge of
 * a bundle at its target gets the candidates of the bundle's first edge, so all its edges may meet
 * the node at the same connectors; other edges get their own.
 */
class SourceCostMapper extends GroupMap
{
	SourceCostMapper(PolylineRerouter stage)
	{
		super(stage);
	}

	public Object get(Object edge)
	{
		// The value comes from the map saved when the stage replaced it.
		AttributeMap replaced = PolylineRerouter.getSavedBottomCells(stage);
		RouteGroup group = groupOf(edge);
		// The isEmpty check guards get(0). An empty group falls through to the edge's own value.
		// Only target ends are redirected.
		if (group != null && atTarget(edge) && !RouteGroup.getEdges(group).isEmpty())
		{
			return read(replaced, RouteGroup.getEdges(group).get(0));
		}
		return read(replaced, edge);
	}
}
