package app.layout.routing.grid;

/**
 * Stands for the map of the edge group ids at the target ends while the bundling stage runs: the
 * edges it bundles read no group id, so nothing bundles them a second time; other edges read
 * their own.
 */
class TargetKeyGuard extends GroupMap
{
	TargetKeyGuard(PolylineRerouter stage)
	{
		super(stage);
	}

	public Object get(Object edge)
	{
		// Null for every grouped edge, whichever end is asked.
		return groupOf(edge) != null ? null : read(PolylineRerouter.getSavedTargetRouter(stage), edge);
	}
}
