package app.diagram.layout;

/**
 * How an edge realizer adds, places, moves and removes its bends. The realizer asks its strategy
 * when a bend is created at a point of the path.
 */
public interface NodeStrategy {
    int getStartIndex(EdgeRealizer context);

    Bend insertNode(EdgeRealizer context, BendList nodes, double x, double y, Bend neighbour, int side);

    void linkNodes(EdgeRealizer context, BendList nodes, Bend newNode, Bend neighbour, int side);

    /** Creates a bend at the point, placed where the point lies on the path. */
    Bend locateNode(EdgeRealizer context, BendList nodes, double x, double y);

    void moveNode(EdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy);

    Bend removeNode(EdgeRealizer context, BendList nodes, Bend node);
}
