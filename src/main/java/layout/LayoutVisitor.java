package layout;

import app.reflect.AttributeMap;

/**
 * Callback that lays out with a graph and two attribute maps.
 */
public interface LayoutVisitor
{
    /**
     * Lays out with the given graph and attribute maps.
     */
    public void layoutWith(Graph2 graph, 
        AttributeMap result, AttributeMap original);
}
