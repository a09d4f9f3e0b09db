package app.graph.hierarchy;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Called by the {@link GroupManager} when an edge becomes an inter-edge, with its real ends, so
 * that the edge can be set up (its look, ports) for the folder it now ends at.
 */
public interface InterEdgeConfigurator {
    /**
     * isInterEdge says whether the edge is an inter-edge after the change; realSource and
     * realTarget are its real ends.
     */
    void configureEdge(Edge2 edge, boolean isInterEdge, Node2 realSource, Node2 realTarget);
}
