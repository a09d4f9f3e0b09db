package app.graph.pairs;

/**
 * A row of a pair network, at position index in the network's vertex list and sorted by its key.
 * The null vertex stands for no row.
 */
public final class Vertex implements Comparable {
    /**
     * Index -1 is no position in the list. The key MAX_VALUE sorts the null vertex after every
     * row.
     */
    static final Vertex NULL = new Vertex(-1, Integer.MAX_VALUE);

    private final int index;
    private final int key;

    Vertex(int index, int key) {
        this.index = index;
        this.key = key;
    }

    public int index() {
        return index;
    }

    public int getKey() {
        return key;
    }

    public boolean isNull() {
        return this == NULL;
    }

    public int compareTo(Object other) {
        // Order depends on the key only; the index plays no part.
        return Integer.compare(key, ((Vertex) other).key);
    }
}
