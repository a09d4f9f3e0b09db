package app.graph;

import app.diagram.layout.GraphEvent;

/**
 * Told when an element of a 2D graph is selected or deselected; the event's payload is the element.
 */
public interface SelectionListener {
    void onGraph2DSelectionEvent(GraphEvent event);
}
