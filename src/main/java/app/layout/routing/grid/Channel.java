package app.layout.routing.grid;

/**
 * Keys of the attributes a {@link Cell} holds.
 */
final class Channel
{
	/** The nodes whose obstacles cover the cell (a List of Node2). */
	static final Object EDGES = "app.layout.routing.grid.Channel.EDGES";
	/** The group nodes whose bounds cover the cell (a List of Node2). */
	static final Object GROUP_NODES = "app.layout.routing.grid.Channel.GROUP_NODES";

	private Channel()
	{
	}
}
