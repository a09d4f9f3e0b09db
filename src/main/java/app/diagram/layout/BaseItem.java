package app.diagram.layout;

import app.diagram.anim.Range2;
import app.diagram.anim.Scalable;
import app.diagram.anim.Ticks;

/**
 * A chart item: a view of a source graph laid along two axes, whose scale follows the zoom of the
 * view attached to it, animated by a timing over a duration.
 */
class BaseItem {
    final GraphEnvironment viewListener;
    final GraphEnvironment.ViewHandler viewHandler;
    final Graph2D graphSource;
    final Range2 xRange;
    final Range2 yRange;
    final Ticks xTicks;
    final Ticks yTicks;
    final Scalable scalable;
    final Timing clock;
    final long duration;
    final ElementObserver observer;
    final Graph2DView host;
    /**
     * Null until attachView; the only field not fixed at construction.
     */
    Graph2DView graphView;

    BaseItem(GraphEnvironment graph, Graph2D source, Range2 xRange, Range2 yRange, Ticks xTicks, Ticks yTicks,
             Scalable scalable, Timing clock, long duration, ElementObserver observer, Graph2DView host) {
        this.viewListener = graph;
        // The view handler is taken once from the environment, at construction.
        this.viewHandler = graph.getViewHandler();
        this.graphSource = source;
        this.xRange = xRange;
        this.yRange = yRange;
        this.xTicks = xTicks;
        this.yTicks = yTicks;
        this.scalable = scalable;
        this.clock = clock;
        this.duration = duration;
        this.observer = observer;
        this.host = host;
    }

    /** The view becomes this item's view; the axes take its zoom as their scale. */
    void attachView(Graph2DView view) {
        graphView = view;
        // The scale takes the view's zoom at the moment of attaching.
        scalable.setScale(view.getZoom());
    }

    /** Repaints the item's view. */
    public void refresh() {
        // Does nothing until a view is attached.
        if (graphView != null) {
            graphView.updateView();
        }
    }
}
