package layout;

import app.geom.Insets2;
import app.geom.Rect;
import app.reflect.AttributeMap;
import app.reflect.Node2;

/**
 * Room to keep free around a node, on top of its box: one distance per side. A graph gives the
 * margins of its nodes in the map under KEY; nodes without margins have NONE.
 */
public final class NodeMargins extends Insets2
{
    /** Data key of the node margins (a NodeMargins per node). */
    public static final Object KEY = "layout.NodeMargins.KEY";

    /**
     * DEFAULT is this same instance.
     */
    public static final NodeMargins NONE = new NodeMargins(0, 0, 0, 0);

    public static final NodeMargins DEFAULT = NONE;

    public NodeMargins(double top, double left, double bottom, double right)
    {
        super(top, left, bottom, right);
    }

    /** Returns the margins of the node, NONE when the graph gives none. */
    public static NodeMargins of(Graph2 graph, Node2 node)
    {
        AttributeMap map = graph.getData(KEY);
        // No map, or no entry for the node, both give NONE.
        Object margins = map == null ? null : map.get(node);
        // A value of any other type fails the cast with a ClassCastException.
        return margins == null ? NONE : (NodeMargins) margins;
    }

    /** Returns the box of the node grown by its margins. */
    public static Rect marginOf(Graph2 graph, Node2 node)
    {
        NodeMargins m = of(graph, node);
        Rect box = graph.boundsOf(node);
        // Each side grows by its own margin: a 100 by 50 box at 0,0 with 5 on every side gives a
        // 110 by 60 box at -5,-5.
        return new Rect(box.x - m.left, box.y - m.top, box.width + m.left + m.right, box.height + m.top + m.bottom);
    }

    /** Whether the graph gives margins for its nodes. */
    public static boolean hasAny(Graph2 graph)
    {
        // True as soon as the map exists, even when it holds an entry for no node.
        return graph.getData(KEY) != null;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof NodeMargins))
            return false;
        NodeMargins m = (NodeMargins) o;
        return m.top == top && m.left == left && m.bottom == bottom && m.right == right;
    }

    public int hashCode()
    {
        // Multiplication binds before ^, so the sides are weighted 1, 3, 7 and 11.
        return Double.hashCode(top) ^ Double.hashCode(left) * 3 ^ Double.hashCode(bottom) * 7 ^ Double.hashCode(right) * 11;
    }
}
