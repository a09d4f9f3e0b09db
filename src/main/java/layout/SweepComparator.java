package layout;

import java.util.Comparator;

/**
 * Orders sweep entries of {@link LaneLayout} by position, and entries at the same position by
 * their rank. Remaining ties are left to the given comparator, or stay as they are when it is
 * null.
 */
final class SweepComparator implements Comparator
{
    private final Comparator ties;

    SweepComparator(Comparator ties)
    {
        this.ties = ties;
    }

    public int compare(Object o1, Object o2)
    {
        Entry a = (Entry) o1;
        Entry b = (Entry) o2;
        // Rank decides only between entries at exactly the same position; the given comparator
        // sees only entries equal in both.
        int c = Double.compare(a.position, b.position);
        if (c == 0) {
            c = Integer.compare(a.rank(), b.rank());
        }
        return c != 0 || ties == null ? c : ties.compare(o1, o2);
    }
}
