package app.layout.routing;

import layout.Graph2;

import java.util.ArrayList;
import java.util.List;

/**
 * The columns of one chain placer region: one {@link PlacedSubtree} per depth below the region's
 * top node, and the offset added to every column.
 */
class PlacementContext {

    private final List columns = new ArrayList();
    private double offset;

    PlacementContext(ChainPlacer placer, Graph2 graph) {
    }

    void setOffset(double offset) {
        this.offset = offset;
    }

    double getOffset() {
        return offset;
    }

    /**
     * The column of the given depth, made when first asked for.
     */
    PlacedSubtree subtreeAt(int depth) {
        // Fills every missing depth up to the one asked for, so index and depth always match. For
        // example, asking for 3 on an empty list makes columns 0 to 3.
        while (columns.size() <= depth) {
            columns.add(new PlacedSubtree(this, columns.size()));
        }
        return (PlacedSubtree) columns.get(depth);
    }
}
