package app.diagram.layout;

import java.util.ArrayList;
import java.util.List;

/** Keeps the highlight drawables of a view and repaints the view when they change. */
class ElementObserver {
    private final Graph2DView view;
    private final List drawables = new ArrayList();

    ElementObserver(Graph2DView view) {
        this.view = view;
    }

    void add(Drawable d) {
        drawables.add(d);
    }

    /**
     * Repaints the whole view through updateView; attach and detach take the element but never use
     * it to narrow the repaint.
     */
    void repaint() {
        view.updateView();
    }

    /** An animation of the element is attached: the view is repainted to show it. */
    void onAttach(NodeRealizer element) {
        repaint();
    }

    /** An animation of the element is detached: the view is repainted without it. */
    void onDetach(NodeRealizer element) {
        repaint();
    }
}
