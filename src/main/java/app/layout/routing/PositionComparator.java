/*
 * Orders edges by the position of their target's node box, ascending; for example positions 2 and
 * 5 give -1. Equal positions, or a NaN, fall back to comparing the boxes' sort keys.
 */
package app.layout.routing;

import app.util.Comparisons;
import app.reflect.Edge2;
import app.reflect.Node2;

import java.util.Comparator;

class PositionComparator implements Comparator {
    private final RadialLayouter layouter;

    PositionComparator(RadialLayouter owner) {
        this.layouter = owner;
    }

    public int compare(Object o1, Object o2) {
        Node2 v1 = ((Edge2)o1).getTarget();
        Node2 v2 = ((Edge2)o2).getTarget();
        double d1 = this.layouter.getNodeBox(v1).position;
        double d2 = this.layouter.getNodeBox(v2).position;
        return d1 > d2 ? 1 : (d1 < d2 ? -1 : Comparisons.compare(this.layouter.getNodeBox(v1).getSortKey(), this.layouter.getNodeBox(v2).getSortKey()));
    }
}
