package app.util;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import graph.edit.Tag;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of graph copiers: copies through a copy factory (Tag), keeping the maps from the original
 * nodes and edges to their copies for the copy under way.
 */
public abstract class AbstractGraphCopier {
    private final Tag tag;
    private Map nodeMap = new HashMap();
    private Map edgeMap = new HashMap();

    protected AbstractGraphCopier(Tag tag) {
        this.tag = tag;
    }

    protected Tag tag() {
        return tag;
    }

    /** Starts a copy from source into target: the maps start empty and the graph data is carried. */
    protected void begin(Tag tag, Attributes source, Attributes target) {
        // New maps for each copy, so entries from an earlier copy cannot leak in; maps taken
        // earlier from nodeMap or edgeMap keep their old entries.
        nodeMap = new HashMap();
        edgeMap = new HashMap();
        tag.initGraph(target, source);
    }

    protected Map nodeMap() {
        return nodeMap;
    }

    protected Map edgeMap() {
        return edgeMap;
    }

    /**
     * These methods use the factory passed to them, which need not be the one held in tag.
     */
    protected Node2 createNode(Tag tag, Attributes target, Node2 node) {
        return tag.createNode(target, node);
    }

    protected Edge2 createEdge(Tag tag, Attributes target, Node2 source, Node2 dest, Edge2 edge) {
        return tag.createEdge(target, source, dest, edge);
    }

    /** Ends a copy: the factory gets the maps of what was copied. */
    protected void finish(Tag tag, Attributes source, Attributes target, Map nodes, Map edges) {
        // Passes the given maps, which need not be nodeMap and edgeMap.
        tag.initGraphWithMaps(target, source, nodes, edges);
    }
}
