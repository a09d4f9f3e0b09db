package app.diagram.layout;

public class DefaultNodeStrategy implements NodeStrategy {
    public int getStartIndex(EdgeRealizer context) {
        return 0;
    }

    public Bend insertNode(EdgeRealizer context, BendList nodes, double x, double y, Bend neighbour, int side) {
        Bend newNode = new Bend(context, x, y);
        linkNodes(context, nodes, newNode, neighbour, side);
        return newNode;
    }

    public void linkNodes(EdgeRealizer context, BendList nodes, Bend newNode, Bend neighbour, int side) {
        boolean diagnostic = NodeRealizer.active;
        // side 0 links before the neighbour, any other side after it
        if (side == 0) {
            // A neighbour that is the first node links at the head of the list.
            if (nodes.size() <= 0 || neighbour != nodes.first())
                nodes.linkBefore(newNode, nodes.entryOf(neighbour));
            else
                nodes.linkBefore(newNode, nodes.head());
            if (!diagnostic) {
                context.markChanged();
                return;
            }
        }
        // A neighbour that is the last node links at the tail of the list.
        if (nodes.size() <= 0 || neighbour != nodes.last()) {
            nodes.linkAfter(newNode, nodes.entryOf(neighbour));
        } else {
            nodes.linkAfter(newNode, nodes.tail());
            if (diagnostic)
                nodes.linkAfter(newNode, nodes.entryOf(neighbour));
        }
        context.markChanged();
    }

    public Bend locateNode(EdgeRealizer context, BendList nodes, double x, double y) {
        int index = context.indexAt(x, y);
        // Index is 1-based here: index k inserts after the node at k-1; out of range creates a
        // standalone node.
        if (index > 0 && index <= nodes.size())
            return insertNode(context, nodes, x, y, (Bend) nodes.get(index - 1), 1);
        else
            return context.createNodeAt(x, y);
    }

    /**
     * Moving is deliberately a no-op in this strategy.
     */
    public void moveNode(EdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy) {
    }

    public Bend removeNode(EdgeRealizer context, BendList nodes, Bend node) {
        nodes.remove(node);
        context.markChanged();
        return node;
    }
}
