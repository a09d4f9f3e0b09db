package app.diagram.layout;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.geom.Point2D;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import app.reflect.Node2;
import app.reflect.NodeCursor2;

/**
 * A view mode for moving through the graph from node to node with the keyboard. From a point it
 * selects the nearest visible node that lies in a direction (the {@link NavigationComponent}
 * direction bits), and centres the view on it. While active, the down key navigates downwards
 * from the selected node.
 */
public class NavigationController extends ViewMode {
    /**
     * Key of the action in the view's action map, also bound to the down key in its input map.
     */
    static final String NAVIGATE_DOWN = "navigateDown";

    public NavigationController(Graph2DView view) {
        super(view);
    }

    public void activate(boolean active) {
        super.activate(active);
        // Without a view no keys are bound or unbound.
        if (view == null) {
            return;
        }
        if (active) {
            // Bound for the whole focused window, so the key works even when the view itself lacks
            // focus.
            view.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), NAVIGATE_DOWN);
            view.getActionMap().put(NAVIGATE_DOWN, new NavigateAction(this, NAVIGATE_DOWN));
        } else {
            // Only the action is removed; the key stays in the input map but finds no action to
            // run.
            view.getActionMap().remove(NAVIGATE_DOWN);
        }
    }

    /**
     * Selects the nearest visible node whose centre lies in the given direction from the point,
     * and centres the view on it. Nothing changes when no node lies that way.
     */
    public void navigate(byte direction, Point2D from) {
        Graph2D graph = getGraph2D();
        Node2 best = null;
        double bestDistance = Double.MAX_VALUE;
        // A node counts as ahead when its centre lies within 45 degrees of the direction, the
        // edges included. From (0, 0) going DOWN, (3, 5) is ahead but (6, 5) is not. A node
        // centred on the start point is never ahead, so the selected node is skipped.
        for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
            NodeRealizer r = graph.getRealizer(nc.node());
            double dx = r.getCenterX() - from.getX();
            double dy = r.getCenterY() - from.getY();
            boolean ahead;
            switch (direction) {
                case NavigationComponent.UP:
                    ahead = dy < 0 && Math.abs(dx) <= -dy;
                    break;
                case NavigationComponent.DOWN:
                    ahead = dy > 0 && Math.abs(dx) <= dy;
                    break;
                case NavigationComponent.LEFT:
                    ahead = dx < 0 && Math.abs(dy) <= -dx;
                    break;
                case NavigationComponent.RIGHT:
                    ahead = dx > 0 && Math.abs(dy) <= dx;
                    break;
                default:
                    ahead = false;
            }
            // Squared distances compare like the real ones and need no root. On a tie the first
            // node found is kept.
            double distance = dx * dx + dy * dy;
            if (ahead && r.isVisible() && distance < bestDistance) {
                best = nc.node();
                bestDistance = distance;
            }
        }
        if (best != null) {
            // The old selection is cleared, so only the new node stays selected.
            graph.unselectAll();
            graph.setSelected(best, true);
            NodeRealizer r = graph.getRealizer(best);
            view.setCenter(r.getCenterX(), r.getCenterY());
            view.updateView();
        }
    }

    /** Where navigation starts: the centre of the first selected node, else the view's centre. */
    public Point2D pointOf(ActionEvent event) {
        // The first node the cursor gives is the start point; any other selected nodes are
        // ignored.
        NodeCursor2 selected = getGraph2D().selectedNodes();
        if (selected.ok()) {
            NodeRealizer r = getGraph2D().getRealizer(selected.node());
            return new Point2D.Double(r.getCenterX(), r.getCenterY());
        }
        return view.getCenter();
    }
}
