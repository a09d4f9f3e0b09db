package layout.tree;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The outline of a subtree box on one side: for each layer the outermost x, the greatest on the
 * right side and the least on the left side.
 */
public class Segment {
    private final boolean right;
    /**
     * Keys are Integer layers in ascending order, values are Double x.
     */
    private final Map extremes = new TreeMap();

    Segment(boolean right) {
        this.right = right;
    }

    void extend(int layer, double x) {
        Double old = (Double) extremes.get(Integer.valueOf(layer));
        // Keeps the outermost x per layer: the greater on a right outline, the lesser on a left
        // one.
        if (old == null || (right ? x > old.doubleValue() : x < old.doubleValue())) {
            extremes.put(Integer.valueOf(layer), Double.valueOf(x));
        }
    }

    /**
     * Returns the least gap from this right outline to the left outline other over the layers
     * both have, or 0 if they share none.
     */
    public double distanceTo(Segment other) {
        double least = Double.MAX_VALUE;
        for (Iterator it = extremes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            Double x = (Double) other.extremes.get(entry.getKey());
            if (x != null) {
                // The gap is other's left x minus this right x, negative where the outlines
                // overlap; e.g. right 50 and left 45 on a layer give -5.
                least = Math.min(least, x.doubleValue() - ((Double) entry.getValue()).doubleValue());
            }
        }
        // Layers that only one outline has do not count.
        return least == Double.MAX_VALUE ? 0 : least;
    }

    /** Extends this outline by other, layer by layer. */
    public void setOffset(Segment other) {
        // Merges by this outline's side, so other's x replaces one only where it lies further out.
        for (Iterator it = other.extremes.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            extend(((Integer) entry.getKey()).intValue(), ((Double) entry.getValue()).doubleValue());
        }
    }
}
