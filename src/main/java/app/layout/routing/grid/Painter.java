package app.layout.routing.grid;

/**
 * Marks obstacles on the grid of a step before the grid is cut into cells, and afterwards
 * collects for each cell what covers it.
 */
class Painter
{
	private Grid marker;

	public void paint(Step step, EdgeLayoutContext context)
	{
		// Kept so that subclasses can mark on it; getMarker reads null until paint has run.
		marker = step.getModel().getGrid();
	}

	/** Stores what covers the cell in its attributes; the base painter stores nothing. */
	public void collectEdges(Cell node)
	{
	}

	Grid getMarker()
	{
		return marker;
	}
}
