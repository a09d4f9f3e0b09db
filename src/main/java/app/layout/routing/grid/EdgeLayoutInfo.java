package app.layout.routing.grid;

/**
 * What the router keeps per edge of a step: the settings that price its route, and the price of
 * the route found.
 */
class EdgeLayoutInfo
{
	private final Settings penaltySettings;
	/**
	 * The cost starts infinite, so any finite route cost compares as cheaper than no route.
	 */
	private double cost = Double.POSITIVE_INFINITY;

	EdgeLayoutInfo(Settings penaltySettings)
	{
		this.penaltySettings = penaltySettings;
	}

	Settings getPenaltySettings()
	{
		return penaltySettings;
	}

	/** The price of the edge's route; infinite while it has none. */
	double getCost()
	{
		return cost;
	}

	void setCost(double cost)
	{
		this.cost = cost;
	}
}
