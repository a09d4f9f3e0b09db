package app.diagram.layout;

/**
 * The bend handler of a {@link GenericEdgeRealizer}'s context: creates, links and removes the
 * edge's bends.
 */
public interface NodeStrategy {
    int getStartIndex(GenericEdgeRealizer context);

    /** A new bend at (x, y), linked before (side 0) or after (other sides) the neighbour. */
    Bend insertNode(GenericEdgeRealizer context, BendList nodes, double x, double y, Bend neighbour, int side);

    void linkNodes(GenericEdgeRealizer context, BendList nodes, Bend newNode, Bend neighbour, int side);

    Bend locateNode(GenericEdgeRealizer context, BendList nodes, double x, double y);

    void moveNode(GenericEdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy);

    Bend removeNode(GenericEdgeRealizer context, BendList nodes, Bend node);
}
