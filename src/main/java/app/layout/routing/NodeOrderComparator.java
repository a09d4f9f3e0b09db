/*
 * Orders Node2 objects by comparing their index values with Comparisons.compare; any other object
 * type fails the cast.
 */
package app.layout.routing;

import app.reflect.Node2;
import java.util.Comparator;
import layout.Layouter2;

class NodeOrderComparator implements Comparator
{

	NodeOrderComparator (Layouter2 layouter2)
	{
		owner = layouter2;
	}

	public int compare (Object obj, Object obj1)
	{
		return app.util.Comparisons.compare (((Node2) obj).index (), ((Node2) obj1).index ());
	}

	private final Layouter2 owner;
}
