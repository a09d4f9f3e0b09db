package layout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The connectors that a node offers to the ends of its edges, in order. A map under {@link #KEY}
 * gives one per node; {@link OrthogonalRouter} hands them out to the edge ends that have no
 * connector of their own, in the order in which the edges meet the node's border.
 */
public class NodeList2
{
    /** Key of the map that gives a node's connectors. */
    public static final Object KEY = "layout.NodeList2.NODE_CONNECTORS";

    private final List connectors;

    /** Creates the list of the given connectors, in order. */
    public NodeList2(Collection connectors)
    {
        // A copy, so later changes to the given collection do not reach this list.
        this.connectors = new ArrayList(connectors);
    }

    /** Returns the connectors. */
    public List getConnectors()
    {
        // The list itself, not a copy; removing from it changes this object.
        return connectors;
    }
}
