package app.layout.routing.grid;

import java.util.List;

/**
 * A stage that the {@link Router} calls at its hooks: once when a step starts and ends, before
 * and after all edges are routed, and before and after each edge. A stage may add to the cost
 * of each link the search makes.
 */
class RoutingStage
{
	private Step step;
	private EdgeLayoutContext routingContext;

	/**
	 * Until install, and again after uninstall, getStep returns null.
	 */
	protected void install(Step step)
	{
		this.step = step;
	}

	protected void uninstall()
	{
		// Both references are cleared, so a stage keeps nothing from a finished step.
		step = null;
		routingContext = null;
	}

	protected void beginRoutes(EdgeLayoutContext routingContext)
	{
		this.routingContext = routingContext;
	}

	/**
	 * Replaces the context set by beginRoutes; endEdge and endRoutes leave whatever is set.
	 */
	protected void startEdge(EdgeLayoutContext routingContext)
	{
		this.routingContext = routingContext;
	}

	protected void endEdge(EdgeLayoutContext routingContext)
	{
	}

	protected void endRoutes(EdgeLayoutContext routingContext)
	{
	}

	/** The cost this stage adds to the link; none by default. */
	protected double extraCost(Link link)
	{
		return 0d;
	}

	/** Adds the links that the next search is to reach afresh. */
	protected void collectLinks(List linkList)
	{
	}

	Step getStep()
	{
		return step;
	}

	EdgeLayoutContext getRoutingContext()
	{
		return routingContext;
	}
}
