package app.diagram.layout;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * A view action: it fits the view it runs on to the graph's content and repaints it. The view is
 * the one {@link #getNode} gives for the event: by default the view the event came from (or that
 * holds its source); subclasses may take it from elsewhere. Without a view nothing happens.
 */
abstract class AbstractActionHandler extends AbstractAction {
    AbstractActionHandler() {
        super("Fit content");
    }

    protected Graph2DView getNode(ActionEvent e) {
        return Graph2DView.forSource(e.getSource());
    }

    public void actionPerformed(ActionEvent e) {
        Graph2DView view = getNode(e);
        if (view != null) {
            view.fitContent();
            view.updateView();
        }
    }
}
