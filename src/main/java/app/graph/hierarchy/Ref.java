package app.graph.hierarchy;

import app.reflect.Node2;

import java.util.HashMap;

/**
 * The inter-edge data of one edge: the nodes the edge really joins, while the edge itself ends at
 * the folder nodes that hold them, and the values stored for it.
 */
class Ref implements InterEdgeData {
    private final Node2 source;
    private final Node2 target;
    private final HashMap data = new HashMap();

    Ref(Node2 source, Node2 target) {
        this.source = source;
        this.target = target;
    }

    public Node2 getSourceNode() {
        return source;
    }

    public Node2 getTargetNode() {
        return target;
    }

    public Object setData(String key, Object value) {
        // Returns the value the key held before, or null if it had none.
        return data.put(key, value);
    }

    public Object removeData(String key) {
        return data.remove(key);
    }

    public Object getData(String key) {
        return data.get(key);
    }

    /**
     * Reads the same map as getData, so the two always agree; both give null for a key never set.
     */
    public Object getInfo(String key) {
        return data.get(key);
    }
}
