/*
 * Moves a GraphObserver from the old graph to the new one whenever the "Graph2D" property changes,
 * then refreshes it.
 */
package app.diagram.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class GraphChangeListener implements PropertyChangeListener {
    private final GraphObserver target;
    GraphChangeListener(GraphObserver target) {
        this.target = target;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if ("Graph2D".equals(evt.getPropertyName())) {
            Graph2D oldGraphReal2D = (Graph2D) evt.getOldValue();
            Graph2D newGraphReal2D = (Graph2D) evt.getNewValue();
            // The first change can carry no old graph; the new value is passed on even when it is
            // null.
            if (oldGraphReal2D != null) {
                target.detachGraph(oldGraphReal2D);
            }
            target.attachGraph(newGraphReal2D);
            target.refresh();
        }
    }

}
