/*
 * Bundles an owner with two integers. All three are fixed at construction and are read back
 * through static accessors.
 */
package app.layout.routing.grid;

import app.layout.grouping.Owner;

/**
 * Holds an owner together with two indices.
 */
class Handle
{
	private final Owner owner;
	private final int first, second;
	
	Handle(Owner owner, int off, int len)
	{
		this.owner = owner;
		// The constructor's off argument is what getSecondIndex returns, and len is what
		// getFirstIndex returns.
		this.second = off;
		this.first = len;
	}
	
	static Owner getOwner(Handle h)
	{
		return h.owner;
	}
	
	static int getFirstIndex(Handle h)
	{
		return h.first;
	}
	
	static int getSecondIndex(Handle h)
	{
		return h.second;
	}
}
