package app.layout.grouping;

import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Node2;

/**
 * The nesting of nodes in group nodes, read from the graph: {@link #GROUP_KEY} tells which nodes
 * are groups, {@link #PARENT_KEY} gives each node its enclosing group. Top-level nodes have the
 * root, which is no node (null), as parent.
 */
public class FamilyGrouping
{
	/** Node to Boolean: whether the node is a group node. */
	public static final Object GROUP_KEY = "app.layout.grouping.FamilyGrouping.GROUP";
	/** Node to Node2: the group node that directly contains the node. */
	public static final Object PARENT_KEY = "app.layout.grouping.FamilyGrouping.PARENT";

	private AttributeMap groups;
	private AttributeMap parents;

	public FamilyGrouping(Graph2 graph)
	{
		groups = graph.getData(GROUP_KEY);
		parents = graph.getData(PARENT_KEY);
	}

	public boolean isGroupNode(Node2 node)
	{
		return groups != null && groups.getBool(node);
	}

	public Node2 getParent(Node2 node)
	{
		return parents == null ? null : (Node2) parents.get(node);
	}

	public Node2 getRoot()
	{
		return null;
	}

	/** Lets go of the graph's data. */
	public void dispose()
	{
		groups = null;
		parents = null;
	}
}
