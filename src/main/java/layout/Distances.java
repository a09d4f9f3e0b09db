package layout;

import app.geom.Rect;

/**
 * Distances between boxes.
 */
final class Distances
{
    private Distances()
    {
    }

    /** Returns the distance between the centres of the two boxes. */
    static double centerDistance(Rect a, Rect b)
    {
        // Centres 3 apart in x and 4 apart in y give 5.
        return Math.hypot(a.x + a.width * 0.5 - b.x - b.width * 0.5,
            a.y + a.height * 0.5 - b.y - b.height * 0.5);
    }
}
