package layout;

import java.util.HashMap;
import java.util.Map;

/**
 * The counterparts of the elements of one graph in another one, for instance a copy made for
 * layout: each node, edge, node label and edge label of the one maps to its counterpart.
 * {@link KeyResolvingMap} reads and writes data under the counterparts through it.
 */
class LayoutData
{
    /**
     * The accessors hand out these maps themselves, so writes through them change this data.
     */
    private final Map nodes = new HashMap();

    private final Map edges = new HashMap();

    private final Map nodeLabels = new HashMap();

    private final Map edgeLabels = new HashMap();

    static Map nodeAttributes(LayoutData data)
    {
        return data.nodes;
    }

    static Map edgeAttributes(LayoutData data)
    {
        return data.edges;
    }

    /**
     * Node labels are kept under nodeValues and edge labels under edgeValues.
     */
    static Map nodeValues(LayoutData data)
    {
        return data.nodeLabels;
    }

    static Map edgeValues(LayoutData data)
    {
        return data.edgeLabels;
    }
}
