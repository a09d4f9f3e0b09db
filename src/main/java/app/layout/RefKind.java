package app.layout;

/**
 * The kind of a port reference: bound to its edge, hidden from the layout, exclusive to one edge;
 * a reference may be none of them or several.
 */
public final class RefKind {
    /**
     * Each value is its own bit, so a reference that is several kinds holds their OR, and 0 is
     * none of them.
     */
    public static final int BOUND = 1;
    public static final int HIDDEN = 2;
    public static final int EXCLUSIVE = 4;

    private final int bits;

    public RefKind(int bits) {
        this.bits = bits;
    }

    public boolean isBound() {
        return (bits & BOUND) != 0;
    }

    public boolean isHidden() {
        return (bits & HIDDEN) != 0;
    }

    public boolean isExclusive() {
        return (bits & EXCLUSIVE) != 0;
    }
}
