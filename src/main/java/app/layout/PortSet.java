package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import layout.Connector;

/**
 * The ports of a node: connectors that edge ends may use, each for a number of ends. The graph
 * gives a node's set under {@link #PORT_SET_KEY}.
 */
public class PortSet
{
	public static final Object PORT_SET_KEY = "app.layout.PortSet.PORT_SET";

	private final List entries = new ArrayList();

	/** Adds a port that up to capacity edge ends may use. */
	public PortEdge add(Connector connector, int capacity)
	{
		PortEdge entry = new PortEdge(connector, capacity);
		// Duplicate connectors are kept as separate ports; nothing merges them.
		entries.add(entry);
		return entry;
	}

	/** The ports, as PortEdge values, in the order they were added. */
	public Iterator entries()
	{
		// This is the list's own iterator, so calling remove on it drops the port from the set.
		return entries.iterator();
	}
}
