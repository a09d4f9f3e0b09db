/*
 * A move constraint that, on each move, finds the closest horizontal and the closest vertical snap
 * line to a dragged box of fixed size centred on the new location. It shifts the location by those
 * lines' offsets and records them in caught. The lines are sorted once at construction, so each
 * search only scans a window around the box.
 */
package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Snaps a dragged node (given by its centre) to the nearest snap line on each axis within the snap
 * distance. The lines are kept sorted by their coordinate.
 */
class SnapLineHandler extends MoveConstraint {
    private final SnapContext context;
    private final double width;
    private final double height;
    private final List entries = new ArrayList();
    /** The lines that caught the node at the last move. */
    final List caught = new ArrayList();

    SnapLineHandler(SnapContext context, double width, double height, Collection lines) {
        super(SnapContext.snapDistance(context));
        this.context = context;
        this.width = width;
        this.height = height;
        for (Iterator it = lines.iterator(); it.hasNext();) {
            SnapLine line = (SnapLine) it.next();
            entries.add(new SortEntry(line, line.coord()));
        }
        Collections.sort(entries, new SortKeyComparator(context));
    }

    /**
     * Never allowing the move makes the snap context run applyMove on every pass.
     */
    public boolean isMoveAllowed(Point2 location, Point2 newLocation, byte restrictions) {
        return false;
    }

    public byte applyMove(Point2 location, Point2D.Double newLocation, byte restrictions) {
        caught.clear();
        double left = newLocation.x - width / 2;
        double top = newLocation.y - height / 2;
        // Bit 2 means y is already fixed and bit 1 means x is; a fixed axis is not searched, and
        // each axis caught here sets its bit for later constraints.
        SnapLine h = (restrictions & 2) != 0 ? null : nearest((byte) 0, top, top + height, left, left + width);
        SnapLine v = (restrictions & 1) != 0 ? null : nearest((byte) 1, left, left + width, top, top + height);
        byte result = restrictions;
        if (h != null) {
            // Both lines are found from the unshifted box: a height of 20 at y 50 spans 40 to 60,
            // so a top line at 42 gives an offset of 2 and y becomes 52.
            newLocation.y += h.offset(top, top + height, left, left + width);
            caught.add(h);
            result |= 2;
        }
        if (v != null) {
            newLocation.x += v.offset(left, left + width, top, top + height);
            caught.add(v);
            result |= 1;
        }
        return result;
    }

    private SnapLine nearest(byte orientation, double min, double max, double lo, double hi) {
        double limit = getRadius();
        SnapLine best = null;
        double bestDist = Double.MAX_VALUE;
        for (int i = 0; i < entries.size(); i++) {
            SortEntry e = (SortEntry) entries.get(i);
            // The scan skips keys below the window and stops at the first key past it, which
            // relies on the ascending sort; both orientations share one list.
            if (e.sortKey < min - limit) {
                continue;
            }
            if (e.sortKey > max + limit) {
                break;
            }
            SnapLine line = (SnapLine) e.value;
            double d = Math.abs(line.offset(min, max, lo, hi));
            // The negated test also drops NaN offsets from lines that miss the box; ties in
            // distance go to the heavier line.
            if (line.orientation != orientation || !(d <= limit)) {
                continue;
            }
            if (d < bestDist || (d == bestDist && line.weight > best.weight)) {
                best = line;
                bestDist = d;
            }
        }
        return best;
    }
}
