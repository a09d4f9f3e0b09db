/*
 * Records every mouse and motion event it receives and keeps only the most recent one for later
 * lookups.
 */
package app.diagram.layout;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputListener;

public final class LastMouseListener implements MouseInputListener {
    /**
     * Null until the first event arrives; each callback overwrites it, whatever the event kind.
     */
    MouseEvent lastEvent;

    private LastMouseListener() {}

    public void mouseClicked(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseEntered(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseExited(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mousePressed(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseReleased(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseDragged(MouseEvent e) {
        this.lastEvent = e;
    }

    public void mouseMoved(MouseEvent e) {
        this.lastEvent = e;
    }

    /**
     * Construction from a view goes through the private constructor, and the view is not kept.
     */
    LastMouseListener(Graph2DView handler) {
        this();
    }
}
