package layout;

import app.reflect.Edge2;

/**
 * One end of an edge: the edge, and whether it is the source end.
 */
final class EdgeEnd
{
    private final Edge2 edge;
    private final boolean source;

    EdgeEnd(Edge2 edge, boolean source)
    {
        this.edge = edge;
        this.source = source;
    }

    /**
     * The fields are read through these static helpers, which take the end as argument.
     */
    static boolean isSource(EdgeEnd end)
    {
        return end.source;
    }

    static Edge2 edgeOf(EdgeEnd end)
    {
        return end.edge;
    }
}
