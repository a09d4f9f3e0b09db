package app.layout.routing;

/**
 * A vector of the plane in the oriented frames of the tree placers; the rows and columns of an
 * {@link Orientation} are kept as these. Transforming applies the orientation's matrix to the
 * vector as a column.
 */
final class Vector2 {

    /**
     * TOP has a negative y, so y grows downward in these frames.
     */
    static final Vector2 TOP = of(0.0D, -1.0D);
    static final Vector2 RIGHT = of(1.0D, 0.0D);
    static final Vector2 BOTTOM = of(0.0D, 1.0D);
    static final Vector2 LEFT = of(-1.0D, 0.0D);

    private final double[] values;

    private Vector2(double[] values) {
        this.values = values;
    }

    static Vector2 of(double... values) {
        // The copy keeps later writes to the caller's array from changing the vector.
        return new Vector2(values.clone());
    }

    double get(int i) {
        return values[i];
    }

    double getX() {
        return values[0];
    }

    double getY() {
        return values[1];
    }

    double dot(Vector2 other) {
        double sum = 0.0D;
        // Loops over this vector's length. If other has fewer entries, an
        // ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < values.length; i++) {
            sum += values[i] * other.values[i];
        }
        return sum;
    }

    Vector2 transform(Orientation orientation) {
        // Only rows 0 and 1 are read, so the result always has two entries.
        return of(orientation.rowAt(0).dot(this), orientation.rowAt(1).dot(this));
    }

    boolean matches(Object other) {
        return equals(other);
    }

    /**
     * Compares the entries with ==, so 0 and -0 are the same.
     */
    public boolean equals(Object other) {
        if (!(other instanceof Vector2) || ((Vector2) other).values.length != values.length) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] != ((Vector2) other).values[i]) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        int h = 0;
        for (int i = 0; i < values.length; i++) {
            // Adding 0.0 turns -0 into +0, so vectors that equals treats as the same also hash
            // alike.
            h = 31 * h + Double.hashCode(values[i] + 0.0D);
        }
        return h;
    }

    public String toString() {
        return java.util.Arrays.toString(values);
    }
}
