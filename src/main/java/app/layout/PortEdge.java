package app.layout;

import layout.Connector;

/**
 * One port of a {@link PortSet}: its connector and how many edge ends may use it.
 */
public class PortEdge
{
	private final Connector connector;
	/**
	 * PortSet.add sets this once; this class does not track how many ends use the port.
	 */
	private final int capacity;

	PortEdge(Connector connector, int capacity)
	{
		this.connector = connector;
		this.capacity = capacity;
	}

	public Connector getConnector()
	{
		return connector;
	}

	public int getCapacity()
	{
		return capacity;
	}
}
