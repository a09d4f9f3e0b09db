package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeMapping;
import layout.EdgeFlags;
import layout.Graph2;

/**
 * Layout whose computeRoute marks sides of a single node's path according to the side stored on
 * that node's first incoming edge.
 */
public class LayoutSolver implements NodePlacer
{

	public LayoutSolver ()
	{
	}

	public LayoutResult createStage (LayoutContext layoutcontext, Graph2 graph2, Node2 node2)
	{
		return null;
	}

	public void layout (Node2 node2, NodeMapping nodemapping)
	{
	}

	/**
	 * byte1 selects the starting case 0 to 3; any other value returns the box with no sides
	 * marked. When flowFlag is set, each case falls through into the next, so case 0 also applies
	 * cases 1 to 3.
	 */
	public NodeBox computeBounds (AttributeMap attributemap, AttributeMap attributemap1, Graph2 graph2, Node2 node2, byte byte1)
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		NodeBox nodebox = (NodeBox) attributemap.get (node2);
		PathBuilder pathbuilder = new PathBuilder (Orientation.IDENTITY, nodebox);
		PathFlags pathflags = new PathFlags (pathbuilder, pathbuilder);
		pathbuilder.normalize ();
		Edge2 edge2 = node2.firstInEdge ();
		EdgeFlags edgeflags;
		// With no incoming edge, EdgeFlags.find is never called, and a zero flag set stands in so
		// that getSide always has an object.
		if (edge2 == null && !flowFlag)
		{
			edgeflags = EdgeFlags.of ((byte) 0);
		} else
		{
			edgeflags = EdgeFlags.targetFlags (graph2, edge2);
			// A lookup that finds nothing is also replaced by a zero flag set, so getSide is never
			// called on null.
			if (edgeflags == null)
				edgeflags = EdgeFlags.of ((byte) 0);
		}
		switch (byte1)
		{
		case 0:
			// The default label comes first, so a side value not listed marks nothing unless
			// flowFlag carries it on into the listed cases.
			switch (edgeflags.getSide ())
			{
			default:
				if (!flowFlag)
					break;
				// fall through

			case 4:
				pathflags.setLeft (0, true);
				if (!flowFlag)
					break;
				// fall through

			case 8:
				pathflags.setBottom (0, true);
				if (!flowFlag)
					break;
				// fall through

			case 2:
				pathflags.setRight (0, true);
				pathflags.setLeft (0, true);
				break;
			}
			// The top is closed after the side flags, whichever side matched.
			pathflags.closeTop (1);
			if (!flowFlag)
			{
				pathbuilder.normalize ();
				pathbuilder.finish ();
				return pathbuilder.getBox ();
			}
			// fall through

		case 1:
			switch (edgeflags.getSide ())
			{
			case 1:
				pathflags.setTop (0, true);
				if (!flowFlag)
					break;
				// fall through

			case 2:
				pathflags.setRight (0, true);
				if (!flowFlag)
					break;
				// fall through

			default:
				if (!flowFlag)
					break;
				// fall through

			case 8:
				pathflags.setBottom (0, true);
				pathflags.setTop (0, true);
				break;
			}
			pathflags.closeRight (1);
			if (!flowFlag)
			{
				pathbuilder.normalize ();
				pathbuilder.finish ();
				return pathbuilder.getBox ();
			}
			// fall through

		case 2:
			switch (edgeflags.getSide ())
			{
			case 1:
				pathflags.setTop (0, true);
				pathflags.setBottom (1, true);
				if (!flowFlag)
					break;
				// fall through

			case 4:
				pathflags.setLeft (0, true);
				if (!flowFlag)
					break;
				// fall through

			default:
				if (!flowFlag)
					break;
				// fall through

			case 8:
				pathflags.setBottom (0, true);
				break;
			}
			pathflags.closeBottom (1);
			if (!flowFlag)
			{
				pathbuilder.normalize ();
				pathbuilder.finish ();
				return pathbuilder.getBox ();
			}
			// fall through

		case 3:
			// Case 3 has no default branch, so an unlisted side marks nothing here before the left
			// is closed.
			switch (edgeflags.getSide ())
			{
			case 1:
				pathflags.setTop (0, true);
				if (!flowFlag)
					break;
				// fall through

			case 4:
				pathflags.setLeft (0, true);
				pathflags.setTop (0, true);
				if (!flowFlag)
					break;
				// fall through

			case 2:
				pathflags.setRight (0, true);
				break;
			}
			pathflags.closeLeft (1);
			pathbuilder.normalize ();
			pathbuilder.finish ();
			return pathbuilder.getBox ();

		default:
			pathbuilder.normalize ();
			pathbuilder.finish ();
			return pathbuilder.getBox ();
		}
	}
}
