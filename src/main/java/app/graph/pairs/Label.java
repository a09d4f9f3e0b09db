package app.graph.pairs;

/**
 * A column of a pair network, sorted by its key. The null label stands for no column.
 */
public final class Label implements Comparable {
    /**
     * The key MAX_VALUE sorts the null label after every real one. A real label with that key
     * compares equal to it.
     */
    static final Label NULL = new Label(Integer.MAX_VALUE);

    private final int key;

    Label(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public int compareTo(Object other) {
        return Integer.compare(key, ((Label) other).key);
    }
}
