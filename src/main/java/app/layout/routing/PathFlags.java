package app.layout.routing;

/**
 * The port sides a placer asks for on the edge from a node to its parent: for index 0 the sides
 * where the edge may enter the node, for index 1 the sides it may leave the parent by; the close
 * calls mark the side the node's connector faces. The flags go to the subtree's box when the
 * builder is finished, and the driver sets the edge's end on the first side marked.
 */
class PathFlags {

    static final int TOP = 1;
    static final int RIGHT = 2;
    static final int BOTTOM = 4;
    static final int LEFT = 8;

    private int flags;

    PathFlags(PathBuilder node, PathBuilder current) {
        // Registering on current is what lets PathBuilder.arrange find these flags.
        current.flags = this;
    }

    private void mark(int index, int side, boolean on) {
        // Each index owns four bits: index 0 bits 0 to 3, index 1 bits 4 to 7. For example,
        // setRight(1, true) sets 2 << 4, which is 32.
        int bit = side << (4 * index);
        flags = on ? flags | bit : flags & ~bit;
    }

    void setTop(int index, boolean on) {
        mark(index, TOP, on);
    }

    void setRight(int index, boolean on) {
        mark(index, RIGHT, on);
    }

    void setBottom(int index, boolean on) {
        mark(index, BOTTOM, on);
    }

    void setLeft(int index, boolean on) {
        mark(index, LEFT, on);
    }

    void closeTop(int index) {
        // Close marks go one index higher, so closeTop(0) marks TOP for index 1.
        mark(index + 1, TOP, true);
    }

    void closeRight(int index) {
        mark(index + 1, RIGHT, true);
    }

    void closeBottom(int index) {
        mark(index + 1, BOTTOM, true);
    }

    void closeLeft(int index) {
        mark(index + 1, LEFT, true);
    }

    /**
     * The sides marked for the given index.
     */
    int sidesOf(int index) {
        // For example, flags of 33 give 1 (TOP) for index 0 and 2 (RIGHT) for index 1.
        return (flags >> (4 * index)) & 15;
    }
}
