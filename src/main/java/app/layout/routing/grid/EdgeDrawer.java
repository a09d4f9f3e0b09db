/*
 * Paints node obstacles after the base painter has run: a visited node's bounds are grown by the
 * step's spacing on every side plus that node's own margins, and the result is marked with a Tag
 * that names the node. collectEdges later reads a cell's items back, keeps the nodes carried by
 * Tag values that are not on the cell's excluded list, and stores them on the cell under
 * Channel.EDGES.
 */
package app.layout.routing.grid;

import app.geom.Rect;
import layout.Graph2;
import layout.NodeMargins;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Marks node bounds, enlarged by the spacing and the node margins, as
 * obstacles.
 */
class EdgeDrawer extends Painter
{
	/**
     * @see app.layout.routing.grid.Painter#paint(app.layout.routing.grid.Step,
     *      app.layout.routing.grid.EdgeLayoutContext)
     */
    public void paint(Step step, EdgeLayoutContext context)
    {
    	boolean halt = Settings.ENABLED;
    	super.paint(step, context);
        
    	Graph2 graph = step.getGraph();
    	
    	double spacing = step.getSettings().getSpacing();
    	// When spacing is zero or less and NodeMargins.hasAny reports nothing, every grown
    	// rectangle would equal the plain bounds, so the node walk is skipped.
    	if (spacing > 0d || NodeMargins.hasAny(graph))
    	{
    		NodeCursor2 nc = graph.nodeCursor();
	    	while (nc.ok())
	    	{
	    		Node2 node = nc.node();
	    		Rect bounds = graph.boundsOf(node);
	    		NodeMargins margins = NodeMargins.of(graph, node);
	    		// A node is marked only if spacing is positive or its margins differ from
	    		// NodeMargins.NONE.
	    		if (spacing > 0d || !NodeMargins.NONE.equals(margins))
	    		{
					// Bounds (10, 20, 30, 40) with spacing 5 and margins left 2, right 3, top 1,
					// bottom 4 give (3, 14, 45, 55).
					Rect bb = new Rect(bounds.getX() - spacing - margins.left,
			    		   bounds.getY() - spacing - margins.top, 
			    		   bounds.getWidth() + 2d*spacing + margins.left + margins.right, 
			    		   bounds.getHeight() + 2d*spacing + margins.top + margins.bottom);
					
					Tag tag = new Tag(node);
					getMarker().mark(bb, tag);
	    		}
				nc.advance();
				// With halt set, the walk stops after the first node.
				if (halt) {
				break;
			}
			}
    	}
    }
    
    public void collectEdges(Cell node)
    {
    	boolean halt = Settings.ENABLED;
    	List items = getMarker().itemsOf(node);
    	List excl = getMarker().excludedOf(node);
    	
    	ArrayList edges = new ArrayList();
    	for (Iterator i = items.iterator(); i.hasNext();)
    	{
    		Item item = (Item)i.next();
    		// With halt set, the method returns here, before anything is stored under
    		// Channel.EDGES.
    		if (halt)
    		{
    			return;
    		}
    		if (!(item.getValue() instanceof Tag))
    		{
    			continue;
    		}
    		// Only Tag values carry a node; items with other values were skipped above.
    		Node2 other = Tag.getNode((Tag)item.getValue());
    		if (excl.contains(other) == false)
    		{
    			edges.add(other);
    			if (halt) {
				break;
			}
    		}
    	}
    	node.put(Channel.EDGES, edges);
    }
}
