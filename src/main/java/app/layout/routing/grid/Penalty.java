package app.layout.routing.grid;

/**
 * A cost term of the search. Before each edge it is prepared for that edge; then, for each move
 * of the search from a link into a neighbouring cell, {@link #route} adds its cost of the move
 * to the factors, one per candidate. {@link #calcPenalty} prices a link of a found path.
 */
class Penalty extends RoutingStage
{
	protected void init(Step step)
	{
		// A term is installed when it is set up and uninstalled on reset, so one instance serves
		// one run at a time.
		install(step);
	}

	protected void reset()
	{
		uninstall();
	}

	protected void startEdge(EdgeLayoutContext context)
	{
		// The stage's own start runs first, then the term is prepared for the edge.
		super.startEdge(context);
		prepare(context);
	}

	protected void prepare(EdgeLayoutContext context)
	{
	}

	/** The cost of the link of a found path; none by default. */
	protected double calcPenalty(Link source)
	{
		return 0d;
	}

	/**
	 * Adds the bend cost of each candidate move from the link into the target cell to its factor.
	 */
	void route(Link context, Cell target, Span[] distances, Turn[] targets, double[] distFactors,
		double[] probabilities)
	{
		// Adds rather than sets, so several terms can sum into the same factors; the arrays are
		// parallel and are sized by distFactors.
		for (int i = 0; i < distFactors.length; i++)
		{
			distFactors[i] += getBendPenalty(context, target, distances[i], targets[i], probabilities[i]);
		}
	}

	/**
	 * No bend cost by default, so the base term leaves the factors unchanged.
	 */
	protected double getBendPenalty(Link context, Cell targetPos, Span dist, Turn target, double prob)
	{
		return 0d;
	}

	/** Prints the cost a term gave, when the package's DEBUG guard is on. */
	void logPenalty(String name, double value, boolean bend)
	{
		// Output goes to standard out, and only when Settings.DEBUG is on.
		if (Settings.DEBUG)
		{
			System.out.println((bend ? "bend " : "") + name + ": " + value);
		}
	}

	void logBendPenalty(String name, double value, boolean bend)
	{
		logPenalty(name, value, true);
	}
}
