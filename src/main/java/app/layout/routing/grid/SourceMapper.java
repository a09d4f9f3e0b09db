package app.layout.routing.grid;

/**
 * Stands for the target port group map while the bundling stage runs: for an edge of a bundle there it gives
 * the bundle itself, so the ends of a bundle at its target share a port; for other edges the replaced map's value.
 */
class SourceMapper extends GroupMap
{
	SourceMapper(PolylineRerouter stage)
	{
		super(stage);
	}

	public Object get(Object edge)
	{
		RouteGroup group = groupOf(edge);
		// At its source end, a grouped edge reads the replaced map like an ungrouped one.
		return group != null && atTarget(edge) ? group : read(PolylineRerouter.getSavedTargetMapper(stage), edge);
	}
}
