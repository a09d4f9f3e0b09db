package layout.hierarchic;

import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import layout.Graph2;

/**
 * Base of the drawers of the hierarchic layout: given the nodes of each layer in their order, a
 * drawer sets the node positions, layers stacked top down at least layerSpacing apart and the
 * nodes of a layer at least nodeSpacing apart.
 */
public abstract class BaseLayouter {
    protected Graph2 graph;

    /**
     * These defaults hold until set; HierarchicLayouter sets both before each draw.
     */
    protected double nodeSpacing = 20;

    protected double layerSpacing = 40;

    /**
     * Draws the layers of graph. Every node of the graph is in exactly one list, and every edge
     * leads from one layer to the next one down.
     */
    public void draw(Graph2 graph, EdgeList[] layers, AttributeMap attributes) {
        // The graph is stored before route, which reads it from the field; it stays set after draw
        // returns.
        this.graph = graph;
        route(layers, attributes);
    }

    public void setNodeSpacing(double nodeSpacing) {
        this.nodeSpacing = nodeSpacing;
    }

    public void setLayerSpacing(double layerSpacing) {
        this.layerSpacing = layerSpacing;
    }

    protected abstract void route(EdgeList[] layers, AttributeMap attributes);
}
