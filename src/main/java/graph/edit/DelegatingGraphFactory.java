/*
 * Wraps another Tag and forwards each graph-building call to it, giving subclasses empty hook
 * methods to override. initGraph runs onGraphInit before the delegate, while initGraphWithMaps
 * lets the delegate run first and then calls onGraphInitWithMaps. createNode and createEdge build
 * the element through the delegate and then pass the original and the new copy to a hook, but only
 * when an original was given. newGraph is forwarded with no hook.
 */
package graph.edit;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.Map;

public abstract class DelegatingGraphFactory implements Tag {
    private final Tag delegate;

    /**
     * A null delegate is rejected at once, so every later forwarding call has a target.
     */
    protected DelegatingGraphFactory(Tag delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegatingFactory");
        } else {
            this.delegate = delegate;
        }
    }

    public void initGraph(Attributes graph, Attributes otherGraph) {
        this.onGraphInit(graph, otherGraph);
        this.delegate.initGraph(graph, otherGraph);
    }

    public void initGraphWithMaps(Attributes graph, Attributes otherGraph, Map map, Map otherMap) {
        this.delegate.initGraphWithMaps(graph, otherGraph, map, otherMap);
        this.onGraphInitWithMaps(graph, otherGraph, map, otherMap);
    }

    public Node2 createNode(Attributes graph, Node2 original) {
        Node2 created = this.delegate.createNode(graph, original);

        try {
            // A null original means a fresh element rather than a copy, so there is nothing to
            // pair with it and the hook is skipped.
            if (original != null) {
                this.onNodeCreated(original, created);
            }

            return created;
        } catch (NullPointerException e) {
            throw e;
        }
    }

    public Edge2 createEdge(Attributes graph, Node2 source, Node2 target, Edge2 original) {
        Edge2 created = this.delegate.createEdge(graph, source, target, original);
        if (original != null) {
            this.onEdgeCreated(original, created);
        }

        return created;
    }

    public Attributes newGraph() {
        return this.delegate.newGraph();
    }

    protected void onGraphInit(Attributes graph, Attributes otherGraph) {
    }

    protected void onGraphInitWithMaps(Attributes graph, Attributes otherGraph, Map map, Map otherMap) {
    }

    protected void onNodeCreated(Node2 original, Node2 created) {
    }

    protected void onEdgeCreated(Edge2 original, Edge2 created) {
    }
}
