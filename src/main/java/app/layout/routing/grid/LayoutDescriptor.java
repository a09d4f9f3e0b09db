package app.layout.routing.grid;

/**
 * Per-edge options of the router: the weight of the edge's route when the edge is routed anew
 * (first cost) and when it keeps its earlier route (second cost). A bundle weighs as its
 * heaviest edge.
 */
public class LayoutDescriptor
{
	private final double firstCost;
	private final double secondCost;

	/**
	 * The costs are stored as given, with no check on sign or order.
	 */
	public LayoutDescriptor(double firstCost, double secondCost)
	{
		// A bundle weighs as its heaviest edge, so these are per-edge values.
		this.firstCost = firstCost;
		this.secondCost = secondCost;
	}

	public double getFirstCost()
	{
		return firstCost;
	}

	public double getSecondCost()
	{
		return secondCost;
	}
}
