package layout.hierarchic.layering;

import app.reflect.EdgeMap;

/**
 * What a {@link Layerer} hands back: the layer of each node and the number of layers.
 */
public class LayerContext {
    private final EdgeMap layers;
    /**
     * Stays 0 until a layerer sets it.
     */
    private int layerCount;

    /**
     * @param layers the node map the layer of each node is written to
     */
    public LayerContext(EdgeMap layers) {
        // The map is held, not copied, so a layerer writes straight into the caller's map.
        this.layers = layers;
    }

    public EdgeMap getLayers() {
        return layers;
    }

    public int getLayerCount() {
        return layerCount;
    }

    public void setLayerCount(int layerCount) {
        this.layerCount = layerCount;
    }
}
