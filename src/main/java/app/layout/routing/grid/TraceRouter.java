/*
 * Marks small obstacles at connectors that sit outside their node. For each edge it collects
 * connectors for the source end (c1) and the target end (c2) from three places: the edge flags,
 * the per-edge candidate maps, and the port sets of the end nodes. Each absolute connector whose
 * position, the node centre plus the connector offset, falls outside the node shape gets a 1-by-1
 * square around that position, marked with a new Margin. If none of the five attribute maps exist,
 * nothing is marked.
 */
package app.layout.routing.grid;

import app.geom.Point2;
import app.geom.Rect;
import layout.Connector;
import app.layout.Margin;
import app.layout.PortEdge;
import app.layout.PortSet;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.Shape;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Marks visible connectors that lie outside the bounds of their node.
 */
class TraceRouter extends Painter
{
	/**
	 * Side length of the marked square around a connector.
	 */
	private static final double UNIT_SCALE = 1d;	
	/**
	 * Grows the node shape on each side, so that connectors lying exactly on its border count as
	 * inside.
	 */
	private static final double TOLERANCE = 1e-6;
		
	/**
     * @see app.layout.routing.grid.Painter#paint(app.layout.routing.grid.Step,
     *      app.layout.routing.grid.EdgeLayoutContext)
     */
    public void paint(Step step, EdgeLayoutContext context)
    {
    	boolean halt = Settings.ENABLED;
    	super.paint(step, context);

        Graph2 graph = step.getGraph();
        
        AttributeMap sets = 
			graph.getAttributeMap(PortSet.PORT_SET_KEY);
		AttributeMap starts = 
			graph.getAttributeMap(Connector.SOURCE_CANDIDATES_KEY);
		AttributeMap ends = 
			graph.getAttributeMap(Connector.TARGET_CANDIDATES_KEY);
		
		// These two constraint maps are read only for the early-exit test below.
		AttributeMap ports =
			graph.getAttributeMap(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
		AttributeMap points =
			graph.getAttributeMap(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
		
		if (ports == null && points == null &&
			sets == null && starts == null && ends == null)
		{
			// Nothing to mark
			return;
		}
		
		// Collect the connectors of each edge end and mark those outside the node
        EdgeCursor2 ec = graph.edgeCursor();
        while (ec.ok())
        {
        	Edge2 e = ec.current();
        	Node2 head = e.getSource();
        	Node2 tail = e.getTarget(); 
        	
        	ArrayList c1 = new ArrayList();
        	ArrayList c2 = new ArrayList();
        	
        	// With halt clear, the block takes only the first place that applies, in this order:
        	// edge flags, then candidate maps, then node port sets. Each earlier branch leaves by
        	// break collect.
        	collect:
        	{
        	if (isTraceable(graph, e))
        	{
        		EdgeFlags flags1 = EdgeFlags.sourceFlags(graph, e);
        		if (flags1 != null)
        		{
        			c1.add(connectorAt(flags1, graph, e, true));
        		}
        		EdgeFlags flags2 = EdgeFlags.targetFlags(graph, e);
        		// A missing target flag also leaves the block, so candidate maps and port sets are
        		// not read for a traceable edge.
        		if (flags2 == null)
        		{
        			break collect;
        		}
        		c2.add(connectorAt(flags2, graph, e, false));
        		if (!halt) {
				break collect;
			}
        	}
        	
        	if ((hasPortConnectors(graph, e)) == true)
        	{
				// Candidate lists are copied in whole; empty collections add nothing.
				if (starts != null && starts.get(e) != null)
				{
					Collection col = (Collection)starts.get(e);
					if (!col.isEmpty())
					{
						c1.addAll(col);								
					}
				}
				if (ends != null && ends.get(e) != null)
				{
					Collection col = (Collection)ends.get(e);
					if (!col.isEmpty())
					{
						c2.addAll(col);								
					}
				}
				if (!halt) {
				break collect;
			}
        	}
        	// Port sets are looked up by end node, so every edge at a node sees that node's full
        	// port set.
        	if ((hasNodeConnectors(graph, e)) == true)
        	{
				if (sets != null && sets.get(head) != null)
				{
					PortSet set = (PortSet)sets.get(head);
					for(Iterator i = set.entries(); i.hasNext();)
					{
						PortEdge ref = (PortEdge)i.next();
						c1.add(ref.getConnector());
						// With halt set, collection ends after the first source port connector.
						if (halt) {
						break collect;
					}
					}					
		        }
				if (sets != null && sets.get(tail) != null)
				{
					PortSet set = (PortSet)sets.get(tail);
					for(Iterator i = set.entries(); i.hasNext();)
					{
						PortEdge ref = (PortEdge)i.next();
						c2.add(ref.getConnector());
						if (halt) {
						break collect;
					}
					}					
		        }
        	}
        	}
        	
        	for(int i = 0; i < c1.size(); i++)
        	{
        		Connector c = (Connector)c1.get(i);
        		if (halt) {
				break;
			}
        		// Only absolute connectors are tested; the others keep no fixed offset to place a
        		// mark at.
        		if (c.isAbsolute() == true)
        		{
        			if (overlapsObstacle(graph, head, c) == true)
        			{
        				Point2 p = computeConnectorCenter(c, head);
        				// A connector centred at (10, 20) gives the square (9.5, 19.5, 1, 1).
        				Rect bb = new Rect(p.getX() - UNIT_SCALE*0.5, 
	        						   p.getY() - UNIT_SCALE*0.5, 
	        						   UNIT_SCALE, UNIT_SCALE);
        				getMarker().mark(bb, new Margin());
        			}        			
        		}
        	}
        	
        	for(int i = 0; i < c2.size(); i++)
        	{
        		Connector c = (Connector)c2.get(i);
        		if (halt) {
				break;
			}
        		if (c.isAbsolute() == true)
	        	{
        			if (overlapsObstacle(graph, tail, c) == true)
	        		{
        				Point2 p = computeConnectorCenter(c, tail);	
        				Rect bb = new Rect(p.getX() - UNIT_SCALE*0.5, 
	        						   p.getY() - UNIT_SCALE*0.5, 
	        						   UNIT_SCALE, UNIT_SCALE);

        				getMarker().mark(bb, new Margin());
        			}        			
	        	}
        	}
        	
        	// The cursor advances only at the end of the body, after both ends of the edge have
        	// been marked; with halt set, the method returns after the first edge.
        	ec.advance();
			if (halt) {
				return;
			}
        }
    }
    
    /**
     * An edge is traceable when at least one of its ends has edge flags.
     */
    private boolean isTraceable(Graph2 graph, Edge2 edge)
	{
		return EdgeFlags.sourceFlags(graph, edge) != null || EdgeFlags.targetFlags(graph, edge) != null;
	}
    
	/**
	 * True when either candidate map has an entry for this edge, even an empty one.
	 */
	private boolean hasPortConnectors(Graph2 graph, Edge2 edge)
	{
		AttributeMap starts = 
			graph.getAttributeMap(Connector.SOURCE_CANDIDATES_KEY);
		AttributeMap ends = 
			graph.getAttributeMap(Connector.TARGET_CANDIDATES_KEY);
		
		if ((starts != null && starts.get(edge) != null) ||
			(ends != null && ends.get(edge) != null))
		{
			return true;
		}
		return false;		
	}
	
	/**
	 * True when the port set map has an entry for either end node of the edge.
	 */
	private boolean hasNodeConnectors(Graph2 graph, Edge2 edge)
	{
		AttributeMap sets = 
			graph.getAttributeMap(PortSet.PORT_SET_KEY);
		if (sets != null)
		{ 
			if (sets.get(edge.getSource()) != null ||
				sets.get(edge.getTarget()) != null)
			{
				return true;
			}
		}
		return false;		
	}
	
	/**
	 * The connector's coordinates are an offset from the node centre: centre (50, 40) plus offset
	 * (10, -5) gives (60, 35).
	 */
	static Point2 computeConnectorCenter(Connector c, Node2 node)
	{
		Graph2 graph = (Graph2)node.getGraph();
		Point2 p = graph.centerOf(node);
		double x = p.getX() + c.getX();
		double y = p.getY() + c.getY();
		return new Point2(x, y);
	}
	
	/**
	 * Returns whether the connector position lies outside the slightly
	 * enlarged node shape.
	 */
	private boolean overlapsObstacle(Graph2 graph, Node2 node, Connector conn)
	{
		Shape shape = graph.getShape(node);
		// The shape is widened by TOLERANCE on each side, so the width and height each grow by
		// twice that amount.
		Rect bounds = new Rect(shape.getX() - TOLERANCE, 
						   shape.getY() - TOLERANCE,
						   shape.getWidth() + TOLERANCE*2d, 
						   shape.getHeight() + TOLERANCE*2d);
		
		Point2 point = graph.centerOf(node);
		// Same position as computeConnectorCenter produces: the node centre plus the connector
		// offset.
		Point2 pos = new Point2(point.getX() + conn.getX(), 
									point.getY() + conn.getY());	
		boolean inter = Rect.intersects(bounds.getX(), bounds.getY(), 
								  		bounds.getWidth(), bounds.getHeight(),
								  		pos.getX(), pos.getY(), true);
		return !inter;
	}
	
	private Connector connectorAt(EdgeFlags flags, Graph2 graph, 
								  Edge2 edge, boolean start)
	{
		Point2 pos = (start) ? graph.getSourcePoint(edge) :
						   graph.getTargetPoint(edge);
		// Fixed flags give a connector built from the edge's source or target point and the flags'
		// side; otherwise the connector is built from the flags alone.
		if (flags.isFixed())
		{
		 	return Connector.of(pos.getX(), pos.getY(), flags.getSide());
		}
		else
		{
			return Connector.of(flags);
		}
	}
}
