package layout;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeChain;
import app.reflect.NodeCursor2;
import app.reflect.NodeList;

/**
 *  Temporarily hides the nodes and edges that are not marked as
 *  visible while the core layouter runs.
 *  
 * <p>
 * Visibility is read from the attribute map that the graph holds
 * for the key returned by {@link #getValue()}.
 * </p>
 */
public class HidingLayouter extends BaseLayouter
{
	Object value = Layouter2.DEFAULT_VALUE; 
	
	EdgeChain hiddenEdges = new EdgeChain();
	NodeList hiddenNodes = new NodeList();
	
	/** Constructs a layouter with the given core layouter. */
	public HidingLayouter(Layouter2 copy) 
	{
		this();
		setLayouter(copy);
	}
	
	/** Constructs a layouter without core layouter. */
	public HidingLayouter()
	{		
	}

	
	/*
	 *  value settings
	 */
	
	/**
	 * Return the current key used to look up visibility.
	 */
	public Object getValue() { return value; }
	
	/**
	 * Sets the key used to look up visibility.
	 */
	public void setValue(Object value)
	{
		if (value == null) 
			throw new IllegalArgumentException("null");
		this.value = value;	
	}
	
	
	/*
	 *  layouting
	 */
	
	public void doLayout(Graph2 graph)
 {
        if (getLayouter() != null) {
            // Elements are hidden only for the duration of the core layout and restored right
            // after, so the graph looks unchanged to the caller.
            hideElements(graph);
            initialize(graph);
            // Restoring is not in a finally block; if layout throws, hidden elements stay hidden
            // and remain in the lists.
            restoreElements(graph);
        }
	}

    public boolean canLayout(Graph2 graph)
    {
        if (getLayouter() != null) {
            hideElements(graph);
            boolean canLayout = getLayouter().canLayout(graph);
            restoreElements(graph);
            return canLayout;
        } 

        // Without a core layouter nothing is hidden and layout is reported as possible.
        return true;
    }
	
	/** Hides nodes and edges. */
	private void hideElements(Attributes graph)
	{
		AttributeMap visible = graph.getAttributeMap(getValue());
		// Without a visibility map for the key, nothing is hidden.
		if (visible != null) {
			// first hide the edges with a hidden end
			for (EdgeCursor2 ec = graph.edgeCursor(); ec.valid(); ec.next()) {
				Edge2 edge = ec.edge();			   
				if (!visible.getBool(edge.getSource())
					|| !visible.getBool(edge.getTarget()))
				{
					hiddenEdges.add(edge);
					graph.hideEdge(edge); 
				}
			}
		
			// hide all nodes except for visible ones.
			for (NodeCursor2 nc = graph.nodeCursor(); nc.valid(); nc.next())
			{
				if (!visible.getBool(nc.node())) {
					hiddenNodes.add(nc.node());
					graph.hideNode(nc.node());
				}
			}
		}
	}
	
	/** Restores nodes and edges. */
	private void restoreElements(Attributes graph)
	{
		// first restore nodes	
		while (!hiddenNodes.isEmpty()) {
			graph.restoreNode(hiddenNodes.removeLastNode());
		}
		
		// then restore edges
		while (!hiddenEdges.isEmpty()) {
			graph.restoreEdge(hiddenEdges.removeLastEdge());
		}
	}

		
}
