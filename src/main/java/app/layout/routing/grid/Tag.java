package app.layout.routing.grid;

import app.reflect.Node2;

/**
 * Marks an obstacle as belonging to a node.
 */
class Tag
{
	private final Node2 node;

	Tag(Node2 node)
	{
		this.node = node;
	}

	static Node2 getNode(Tag tag)
	{
		// Throws NullPointerException for a null tag.
		return tag.node;
	}
}
