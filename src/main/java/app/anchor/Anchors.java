package app.anchor;

/**
 * Simple anchors.
 */
public final class Anchors {
    private Anchors() {
    }

    /** An anchor fixed at (x, y). */
    public static Anchor center(final double x, final double y) {
        // Captures the coordinates once, so this anchor never follows anything.
        return new Anchor() {
            public double x() {
                return x;
            }

            public double y() {
                return y;
            }
        };
    }
}
