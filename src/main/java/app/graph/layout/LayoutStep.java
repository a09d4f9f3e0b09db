package app.graph.layout;

import layout.Graph2;

public interface LayoutStep {

    /**
     * Has the same signature as LayoutPass, but the two types do not convert into each other.
     */
    void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory);
    
}
