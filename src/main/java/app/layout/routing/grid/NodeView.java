/*
 * Adapts a cell to Shaped by passing its bounds through. toString formats it as the cell id
 * followed by its bounds in parentheses, for example "7 (bounds)".
 */
package app.layout.routing.grid;

import app.geom.Rect;
import app.geom.Shaped;

/**
 * View of a {@link Cell}.
 */
class NodeView implements Shaped
{
	private final Cell node;

	NodeView(Cell node)
	{
		this.node = node;
	}

	/**
     * @see app.geom.Shaped#getBounds()
     */
    public Rect getBounds()
    {
        // Reads the cell's bounds at each call instead of caching them, so changes to the cell
        // show up here.
        return node.getBounds();
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(node.getId());
        buf.append(" (");
        buf.append(node.getBounds());
        buf.append(")");
        return buf.toString();
    }
}
