package layout.hierarchic.layering;

import layout.Graph2;

/**
 * Assigns each node of a graph to a layer, numbered from 0 at the top.
 */
public interface Layerer {
    /**
     * Writes each node's layer to the context's layer map and the number of layers to the
     * context. The hints carry the layer constraints the layering should honour.
     */
    void layer(Graph2 graph, LayerContext context, LayerHints hints);
}
