package app.graph.layout;

/**
 * Where a node sits inside the room its layout gives it, when the room is wider than the node:
 * {@link #CENTER} (0), {@link #LEADING} (1, at the left) or {@link #TRAILING} (2, at the right).
 */
public class Placement {
    public static final byte CENTER = 0;
    public static final byte LEADING = 1;
    public static final byte TRAILING = 2;

    private final byte value;

    public Placement(byte value) {
        this.value = value;
    }

    /**
     * Returns the share of the free room that lies left of the node: 0.5, 0 or 1.
     */
    public double getLeadingShare() {
        // Any value other than LEADING or TRAILING counts as centred, unknown values included.
        // Example: with 40 free, TRAILING puts all 40 left of the node.
        return value == LEADING ? 0 : value == TRAILING ? 1 : 0.5;
    }
}
