package layout;

/**
 * Pairs a {@link LayoutModel} with the {@link NodeInfo} that belongs to it.
 */
class GraphWithNode
{
	
	/** The layout model. */
	private final LayoutModel graph;
	
	/** The node information. */
	private final NodeInfo nodeInfo;
	
	/**
	 * Instances are only created inside this class; the accessors are static and take the pair as
	 * an argument.
	 */
	private GraphWithNode(LayoutModel model, NodeInfo nodeInfo)
	{
		this.graph = model;
		this.nodeInfo = nodeInfo;
	}

	/** Returns the layout model of the given pair. */
	static LayoutModel getGraph(GraphWithNode node)
	{
		return node.graph;
	}
	
	/** Returns the node information of the given pair. */
	static NodeInfo getNodeInfo(GraphWithNode node)
	{
		return node.nodeInfo;
	}
}
