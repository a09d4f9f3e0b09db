package layout;

import java.util.Comparator;

/**
 * Orders the lanes on a cut of a {@link LaneLayout} by the y-coordinate where they cross it.
 */
final class Range implements Comparator
{
    /** The order needs nothing from the layout. */
    Range(LaneLayout layout)
    {
    }

    public int compare(Object o1, Object o2)
    {
        // Equal keys compare as 0, and Double.compare puts NaN after every other key.
        return Double.compare(((Lane) o1).key, ((Lane) o2).key);
    }
}
