package app.diagram.layout;

/**
 * How an edge realizer adds, places, moves and removes its bends. The realizer asks its strategy
 * when a bend is created at a point of the path.
 */
public interface NodeStrategy {
    /**
     * Every call names the realizer it works for as context, together with the bend list it reads
     * or changes.
     */
    int getStartIndex(EdgeRealizer context);

    Bend insertBend(EdgeRealizer context, BendList bends, double x, double y, Bend neighbour, int side);

    void linkBends(EdgeRealizer context, BendList bends, Bend newBend, Bend neighbour, int side);

    /** Creates a bend at the point, placed where the point lies on the path. */
    Bend locateBend(EdgeRealizer context, BendList bends, double x, double y);

    void moveBends(EdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy);

    Bend removeBend(EdgeRealizer context, BendList bends, Bend bend);
}
