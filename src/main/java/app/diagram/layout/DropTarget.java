/*
 * Paints an orange frame around the target node's box while there is a target; getBounds gives the
 * world area the view repaints for it.
 */
package app.diagram.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/** The highlight of the node a drag is over: a frame around its realizer. */
class DropTarget implements Drawable {
    private final DropHandler handler;
    private NodeRealizer target;

    DropTarget(DropHandler handler) {
        this.handler = handler;
    }

    void setTarget(NodeRealizer target) {
        this.target = target;
    }

    NodeRealizer getTarget() {
        return target;
    }

    public void paint(Graphics2D g) {
        if (target != null) {
            g.setColor(Color.ORANGE);
            g.setStroke(new BasicStroke(3));
            g.draw(new Rectangle2D.Double(target.getX() - 3, target.getY() - 3, target.getWidth() + 6,
                target.getHeight() + 6));
        }
    }

    /**
     * The box starts 5 units left of and above the node and adds 11 to its size, leaving room for
     * the frame drawn 3 units out plus half its 3-unit stroke; it is empty with no target.
     */
    public Rectangle getBounds() {
        return target == null ? new Rectangle() : new Rectangle((int) target.getX() - 5, (int) target.getY() - 5,
            (int) target.getWidth() + 11, (int) target.getHeight() + 11);
    }
}
