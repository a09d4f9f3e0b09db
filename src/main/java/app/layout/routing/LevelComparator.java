package app.layout.routing;

import app.reflect.Attributes;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.geom.Point2;
import java.util.Comparator;
import layout.Graph2;

/**
 * Orders edges by the grid value stored for their target nodes. Equal values are ordered by the x
 * position after transformation by the owner's orientation. Elements equal in both are treated as
 * equal.
 */
class LevelComparator implements Comparator
{

	LevelComparator (GridNodePlacer gridnodeplacer)
	{
		owner = gridnodeplacer;
	}

	public int compare (Object obj, Object obj1)
	{
		Node2 node2 = ((Edge2) obj).target ();
		Node2 node2_1 = ((Edge2) obj1).target ();
		Attributes attributes = node2.getGraph ();
		AttributeMap attributemap = attributes.getData (GridNodePlacer.GRID_DATA_KEY);
		if (attributemap == null)
			attributemap = new DefaultNodeMap (null);
		int i = attributemap.getInt (node2);
		int j = attributemap.getInt (node2_1);
		if (i == j)
		{
			Graph2 graph2 = (Graph2) attributes;
			graph2.getShape (node2);
			graph2.getShape (node2_1);
			Point2 point2 = RoutingUtil.transformPoint (owner.orientation, new Point2 (graph2.getX (node2), graph2.getY (node2)));
			Point2 point2_1 = RoutingUtil.transformPoint (owner.orientation, new Point2 (graph2.getX (node2_1), graph2.getY (node2_1)));
			return Double.compare (point2.x, point2_1.x);
		}
		return i >= j ? 1 : -1;
	}

	private final GridNodePlacer owner;
}
