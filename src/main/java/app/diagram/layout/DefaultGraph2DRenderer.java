package app.diagram.layout;

import java.awt.Graphics2D;
import java.util.Iterator;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Paints nodes and edges by their realizers in the order of an {@link ElementOrder}; the realizers
 * paint their own bends and labels.
 */
public class DefaultGraph2DRenderer implements Graph2DRenderer, RenderFactory {
    private ElementOrder order = new DefaultElementOrder();

    public ElementOrder getElementOrder() {
        return order;
    }

    public void setElementOrder(ElementOrder order) {
        this.order = order;
    }

    /** The one element order serves views of either shape. */
    public ElementOrder getVertical() {
        return order;
    }

    public ElementOrder getHorizontal() {
        return order;
    }

    /** Whether edges are painted below the nodes (the default). */
    public void setDrawEdgesFirst(boolean edgesFirst) {
        // Only a DefaultElementOrder has this switch; with any other order the call does nothing.
        if (order instanceof DefaultElementOrder) {
            ((DefaultElementOrder) order).setEdgesFirst(edgesFirst);
        }
    }

    public void paint(Graphics2D g, Graph2D graph) {
        paint(g, graph, false);
    }

    public void paintSloppy(Graphics2D g, Graph2D graph) {
        paint(g, graph, true);
    }

    private void paint(Graphics2D g, Graph2D graph, boolean sloppy) {
        // Only nodes and edges are asked for: bends and labels are left to the realizers, so
        // nothing is painted twice.
        for (Iterator it = order.forward(graph, ElementOrder.NODES | ElementOrder.EDGES); it.hasNext();) {
            Object o = it.next();
            if (o instanceof Node2) {
                NodeRealizer r = graph.getRealizer((Node2) o);
                if (sloppy) {
                    r.paintSloppy(g);
                } else {
                    r.paint(g);
                }
            } else if (o instanceof Edge2) {
                EdgeRealizer r = graph.getRealizer((Edge2) o);
                if (sloppy) {
                    r.paintSloppy(g);
                } else {
                    r.paint(g);
                }
            }
        }
    }
}
