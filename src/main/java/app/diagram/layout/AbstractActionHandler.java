package app.diagram.layout;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * A view action: it fits the view it runs on to the graph's content and repaints it. The view is
 * the one the subclass's {@link #getNode} gives for the event.
 */
abstract class AbstractActionHandler extends AbstractAction {
    AbstractActionHandler() {
        super("Fit content");
    }

    protected abstract Graph2DView getNode(ActionEvent e);

    public void actionPerformed(ActionEvent e) {
        Graph2DView view = getNode(e);
        // Fit first, then repaint, so the repaint shows the new zoom and position.
        view.fitContent();
        view.updateView();
    }
}
