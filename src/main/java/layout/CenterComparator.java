package layout;

import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders nodes by the centre of their shapes along the x or the y axis.
 */
class CenterComparator implements Comparator
{
	private final Graph2 graph;
	private final boolean vertical;
	
	CenterComparator(Graph2 graph, boolean vertical)
	{
		this.graph = graph;
		this.vertical = vertical;
	}
	
	public int compare(Object node1, Object node2)
	{
		// Both nodes need a shape in the graph; the centre is the corner plus half the extent.
		Shape s1 = graph.getShape(node1);
		Shape s2 = graph.getShape(node2);

		if (vertical)
		{
			double y1 = s1.getY() + s1.getHeight()*0.5;
			double y2 = s2.getY() + s2.getHeight()*0.5;
        
			// Comparisons.compare gives the order, so equal centres compare as equal and the order of
			// ties depends on the sort used.
			return Comparisons.compare(y1, y2);
		}
		else
		{
			double x1 = s1.getX() + s1.getWidth()*0.5;
			double x2 = s2.getX() + s2.getWidth()*0.5;
        
			return Comparisons.compare(x1, x2);
		}
	}
	
}
