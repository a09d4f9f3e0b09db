package layout;

/**
 * The start or the end of a range of overlapping nodes in the sweep of {@link LaneLayout}. A
 * start covers the range up to its end.
 */
final class Boundary extends Entry
{
    final boolean opening;
    /** The end of the range. */
    double end;

    Boundary(double position, boolean opening)
    {
        super(position);
        this.opening = opening;
        // Until the end is raised, the range covers only its own position.
        this.end = position;
    }

    double end()
    {
        return end;
    }

    int rank()
    {
        // 0 sorts range starts before all other entries at a position, 4 sorts range ends after
        // them.
        return opening ? 0 : 4;
    }
}
