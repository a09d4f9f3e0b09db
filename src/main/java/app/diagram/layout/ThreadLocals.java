package app.diagram.layout;

/**
 * Thread-local scratch storage shared by the painting code.
 */
final class ThreadLocals {
    /**
     * Each thread sees only the value it set itself.
     */
    static final ThreadLocal scratch = new ThreadLocal();

    private ThreadLocals() {
    }
}
