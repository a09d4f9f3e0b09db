package layout;

/**
 * Nodes kept in an array, each with an info record whose value orders them
 * ({@link NodeIndexComparator} orders indexes into the array by it).
 */
final class NodeTable
{
    private final Entry[] nodes;

    NodeTable(Entry[] nodes)
    {
        // Kept as given, not copied, and nodesOf hands out this same array.
        this.nodes = nodes;
    }

    static Entry[] nodesOf(NodeTable table)
    {
        return table.nodes;
    }

    /** A node of the table. */
    static final class Entry
    {
        final Info info;

        Entry(double value)
        {
            // Each entry gets its own Info, holding the value it is ordered by.
            info = new Info(value);
        }
    }

    /** What the table knows of a node. */
    static final class Info
    {
        final double value;

        Info(double value)
        {
            this.value = value;
        }
    }
}
