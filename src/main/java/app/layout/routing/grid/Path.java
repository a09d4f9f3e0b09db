package app.layout.routing.grid;

import java.util.ArrayList;

/**
 * The links of a found route, from a cell of the source to a cell of the target. A path is
 * equal only to itself, so it can key a map while its links change.
 */
class Path extends ArrayList<Link>
{
	public boolean equals(Object o)
	{
		// Identity only: two paths with the same links are still different keys.
		return this == o;
	}

	public int hashCode()
	{
		return System.identityHashCode(this);
	}
}
