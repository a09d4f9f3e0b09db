package app.diagram.layout;

import java.awt.Graphics2D;
import java.util.Iterator;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * A graph renderer that paints in layers, one after the other, as its subclass orders them in
 * {@link #paintLayers}: the base layer is the graph as the element order paints it, and a layer
 * painted after it (such as the labels) ends up on top of it. A sloppy paint has no labels.
 */
abstract class LayerPainter extends DefaultGraph2DRenderer {
    /**
     * The graph and mode of the paint under way, set before paintLayers so the layer methods can
     * read them.
     */
    private Graph2D graph;
    private boolean sloppy;

    abstract void paintLayers(Graphics2D graphics);

    public void paint(Graphics2D g, Graph2D graph) {
        this.graph = graph;
        this.sloppy = false;
        paintLayers(g);
    }

    public void paintSloppy(Graphics2D g, Graph2D graph) {
        this.graph = graph;
        this.sloppy = true;
        paintLayers(g);
    }

    /** The nodes and edges in the element order; a full paint leaves their labels to a later layer. */
    void paintBase(Graphics2D graphics) {
        if (sloppy) {
            // A sloppy base is the default renderer's sloppy paint as a whole.
            super.paintSloppy(graphics, graph);
            return;
        }
        // Nodes and edges go in one pass, so the element order alone decides which lies on top.
        for (Iterator it = getElementOrder().forward(graph, ElementOrder.NODES | ElementOrder.EDGES); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Node2 && graph.getRealizer((Node2) o).isVisible()) {
                graph.getRealizer((Node2) o).paintNode(graphics);
            } else if (o instanceof Edge2 && graph.getRealizer((Edge2) o).isVisible()) {
                graph.getRealizer((Edge2) o).paintPath(graphics);
            }
        }
    }

    /** The labels of the visible nodes and edges, in the element order. */
    void paintLabels(Graphics2D graphics) {
        if (sloppy) {
            // A sloppy paint shows no labels.
            return;
        }
        for (Iterator it = getElementOrder().forward(graph, ElementOrder.NODES | ElementOrder.EDGES); it.hasNext();) {
            Object o = it.next();
            // Same order as paintBase, so a later element's label covers an earlier one's.
            LabeledRealizer r = o instanceof Node2 ? (LabeledRealizer) graph.getRealizer((Node2) o)
                : o instanceof Edge2 ? graph.getRealizer((Edge2) o) : null;
            // Labels of a hidden node or edge are left out, even though the element is in the
            // order.
            if (r != null && r.isVisible()) {
                for (int i = 0; i < r.labelCount(); i++) {
                    r.getLabel(i).paint(graphics);
                }
            }
        }
    }
}
