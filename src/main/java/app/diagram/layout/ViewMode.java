package app.diagram.layout;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * A way of handling the mouse in a {@link Graph2DView}. The view hands it the mouse events; the
 * mode turns them into calls with world coordinates, split by button (mousePressedLeft,
 * mouseDraggedLeft, ...), which subclasses override. Nothing happens by default.
 */
public class ViewMode extends MouseInputAdapter implements MouseWheelListener {
    protected Graph2DView view;
    private boolean active;
    /** The event being handled. */
    protected MouseEvent lastPressEvent;

    public ViewMode() {
    }

    public ViewMode(Graph2DView view) {
        this.view = view;
    }

    public void setActiveView(Graph2DView view) {
        this.view = view;
    }

    public Graph2DView getView() {
        return view;
    }

    public Graph2D getGraph2D() {
        return view == null ? null : view.getGraph2D();
    }

    public boolean isActive() {
        return active;
    }

    public void activate(boolean active) {
        this.active = active;
    }

    /** What lies under the world point in the view. */
    public HitInfo getHitInfo(double x, double y) {
        // Needs a view; with none set this throws a NullPointerException, as do the coordinate
        // conversions.
        return view.getHitInfo(x, y);
    }

    private double wx(MouseEvent e) {
        return view.toWorldCoordX(e.getX());
    }

    private double wy(MouseEvent e) {
        return view.toWorldCoordY(e.getY());
    }

    public void mousePressed(MouseEvent e) {
        // Stored before dispatch, so the handlers can read the press's modifiers.
        lastPressEvent = e;
        // Right is tested before left; a press of any other button calls nothing.
        if (SwingUtilities.isRightMouseButton(e)) {
            if (e.isShiftDown()) {
                mouseShiftPressedRight(wx(e), wy(e));
            } else {
                mousePressedRight(wx(e), wy(e));
            }
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.isShiftDown()) {
                mouseShiftPressedLeft(wx(e), wy(e));
            } else {
                mousePressedLeft(wx(e), wy(e));
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        // Shift splits only left releases; a shifted right release goes to mouseReleasedRight.
        if (SwingUtilities.isRightMouseButton(e)) {
            mouseReleasedRight(wx(e), wy(e));
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            if (e.isShiftDown()) {
                mouseShiftReleasedLeft(wx(e), wy(e));
            } else {
                mouseReleasedLeft(wx(e), wy(e));
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
        // Drags are not split by shift, and drags of other buttons go nowhere.
        if (SwingUtilities.isRightMouseButton(e)) {
            mouseDraggedRight(wx(e), wy(e));
        } else if (SwingUtilities.isLeftMouseButton(e)) {
            mouseDraggedLeft(wx(e), wy(e));
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Clicks and moves are handed on whatever the button.
        mouseClicked(wx(e), wy(e));
    }

    public void mouseMoved(MouseEvent e) {
        mouseMoved(wx(e), wy(e));
    }

    /**
     * Wheel events are ignored unless a subclass overrides this.
     */
    public void mouseWheelMoved(MouseWheelEvent e) {
    }

    public void mousePressedLeft(double x, double y) {
    }

    public void mousePressedRight(double x, double y) {
    }

    public void mouseReleasedLeft(double x, double y) {
    }

    /** A left press with shift held; by default the same as a plain one. */
    public void mouseShiftPressedLeft(double x, double y) {
        // A subclass that overrides only the plain handler gets shifted presses there too.
        mousePressedLeft(x, y);
    }

    /** A right press with shift held; by default the same as a plain one. */
    public void mouseShiftPressedRight(double x, double y) {
        mousePressedRight(x, y);
    }

    /** A left release with shift held; by default the same as a plain one. */
    public void mouseShiftReleasedLeft(double x, double y) {
        mouseReleasedLeft(x, y);
    }

    public void mouseReleasedRight(double x, double y) {
    }

    public void mouseDraggedLeft(double x, double y) {
    }

    public void mouseDraggedRight(double x, double y) {
    }

    public void mouseClicked(double x, double y) {
    }

    public void mouseMoved(double x, double y) {
    }
}
