package app.graph.layout;

import layout.Graph2;

public interface LayoutStep {

    /**
     * A step of the hierarchic layouter (HierarchicLayouter.addStep), run on the graph in its
     * layers; LayoutPass is the same interface under another name.
     */
    void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory);
    
}
