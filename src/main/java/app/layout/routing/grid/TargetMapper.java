package app.layout.routing.grid;

/**
 * Stands for the source port group map while the bundling stage runs: for an edge of a bundle there it gives
 * the bundle itself, so the ends of a bundle at its source share a port; for other edges the replaced map's value.
 */
class TargetMapper extends GroupMap
{
	TargetMapper(PolylineRerouter stage)
	{
		super(stage);
	}

	public Object get(Object edge)
	{
		RouteGroup group = groupOf(edge);
		// At its target end, a grouped edge reads the replaced map like an ungrouped one.
		return group != null && !atTarget(edge) ? group : read(PolylineRerouter.getSavedSourceMapper(stage), edge);
	}
}
