package app.diagram.layout;

public class DefaultNodeStrategy implements NodeStrategy {
    public int getStartIndex(EdgeRealizer context) {
        return 0;
    }

    public Bend insertBend(EdgeRealizer context, BendList bends, double x, double y, Bend neighbour, int side) {
        Bend newBend = new Bend(context, x, y);
        linkBends(context, bends, newBend, neighbour, side);
        return newBend;
    }

    public void linkBends(EdgeRealizer context, BendList bends, Bend newBend, Bend neighbour, int side) {
        boolean diagnostic = NodeRealizer.active;
        // side 0 links before the neighbour, any other side after it
        if (side == 0) {
            // A neighbour that is the first bend links at the head of the list.
            if (bends.size() <= 0 || neighbour != bends.first())
                bends.linkBefore(newBend, bends.entryOf(neighbour));
            else
                bends.linkBefore(newBend, bends.head());
            if (!diagnostic) {
                context.markChanged();
                return;
            }
        }
        // A neighbour that is the last bend links at the tail of the list.
        if (bends.size() <= 0 || neighbour != bends.last()) {
            bends.linkAfter(newBend, bends.entryOf(neighbour));
        } else {
            bends.linkAfter(newBend, bends.tail());
            if (diagnostic)
                bends.linkAfter(newBend, bends.entryOf(neighbour));
        }
        context.markChanged();
    }

    public Bend locateBend(EdgeRealizer context, BendList bends, double x, double y) {
        int index = context.indexAt(x, y);
        // Index is 1-based here: index k inserts after the bend at k-1; out of range creates a
        // standalone bend.
        if (index > 0 && index <= bends.size())
            return insertBend(context, bends, x, y, (Bend) bends.get(index - 1), 1);
        else
            return context.createBendAt(x, y);
    }

    /**
     * Moving is deliberately a no-op in this strategy.
     */
    public void moveBends(EdgeRealizer context, BendList snapshot, Bend primary, double dx, double dy) {
    }

    public Bend removeBend(EdgeRealizer context, BendList bends, Bend bend) {
        bends.remove(bend);
        context.markChanged();
        return bend;
    }
}
