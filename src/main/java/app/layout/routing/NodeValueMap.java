/*
 * A map view whose get returns the layout context's data for a node; keys must be Node2.
 */
package app.layout.routing;

import app.reflect.Node2;

class NodeValueMap extends app.util.MapAdapter
{

	NodeValueMap (LayoutContext layoutcontext)
	{
		owner = layoutcontext;
	}

	public Object get (Object obj)
	{
		Node2 node2 = (Node2) obj;
		return owner.getNodeData (node2);
	}

	private final LayoutContext owner;
}
