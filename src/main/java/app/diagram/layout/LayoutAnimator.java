package app.diagram.layout;

import layout.BaseLayouter;
import layout.Graph2;
import layout.Layouter2;

/**
 * The layout stage of a {@link PortLayoutConfigurator}: on a view graph it turns the node ports
 * into port constraints, runs the core layouter, and then undoes the configuration, so that the
 * ports follow the new edge ends and the graph's former data is back. Other graphs only get the
 * core layouter.
 */
class LayoutAnimator extends BaseLayouter {
    private final PortLayoutConfigurator configurator;

    LayoutAnimator(PortLayoutConfigurator configurator, Layouter2 core) {
        super(core);
        this.configurator = configurator;
    }

    public boolean canLayout(Graph2 graph) {
        return isLayoutable(graph);
    }

    public void doLayout(Graph2 graph) {
        // A graph that is not a view graph has no node ports to configure.
        if (!(graph instanceof Graph2D)) {
            initialize(graph);
            return;
        }
        configurator.applyLayout((Graph2D) graph);
        // The finally undoes the configuration even when the layout throws, so the graph's former
        // data comes back either way.
        try {
            initialize(graph);
        } finally {
            configurator.undoLayout((Graph2D) graph);
        }
    }
}
