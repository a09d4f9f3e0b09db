package app.diagram.layout;

public class DefaultNodeStrategy implements NodeStrategy {
    public int getStartIndex(GenericEdgeRealizer context) {
        return 0;
    }

    public Bend insertNode(GenericEdgeRealizer context, BendList nodes, double x, double y, Bend neighbour, int side) {
        Bend newNode = new Bend(context, x, y);
        linkNodes(context, nodes, newNode, neighbour, side);
        return newNode;
    }

    public void linkNodes(GenericEdgeRealizer context, BendList nodes, Bend newNode, Bend neighbour, int side) {
        boolean diagnostic = NodeRealizer.active;
        // side 0 links before the neighbour, any other side after it
        if (side == 0) {
            // A neighbour that is the first node links at the head of the list.
            if (nodes.size() <= 0 || neighbour != nodes.first())
                nodes.add(Math.max(0, nodes.indexOf(neighbour)), newNode);
            else
                nodes.add(0, newNode);
            if (!diagnostic) {
                context.markChanged();
                return;
            }
        }
        // A neighbour that is the last node links at the tail of the list.
        if (nodes.size() <= 0 || neighbour != nodes.last()) {
            nodes.add(nodes.indexOf(neighbour) + 1, newNode);
        } else {
            nodes.add(newNode);
            if (diagnostic)
                nodes.add(nodes.indexOf(neighbour) + 1, newNode);
        }
        context.markChanged();
    }

    public Bend locateNode(GenericEdgeRealizer context, BendList nodes, double x, double y) {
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
    public void moveNode(GenericEdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy) {
    }

    public Bend removeNode(GenericEdgeRealizer context, BendList nodes, Bend node) {
        nodes.remove(node);
        context.markChanged();
        return node;
    }
}
