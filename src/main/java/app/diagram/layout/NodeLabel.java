/*
 * Places a node's label relative to the box of the realizer that owns it, which the realizer sets
 * through setRealizer. getX and getY give the label's upper left corner. An unowned label sits at
 * the origin, a set placement is an offset from the owner's centre, and otherwise the position
 * code picks a side or the centre.
 */
package app.diagram.layout;

import layout.NodeCollection;
import layout.NodeValues;

/**
 * The label of a node. Its model places it inside the node box (centre, or along a side) or
 * outside next to one side.
 */
public class NodeLabel extends TextLabel implements NodeValues {
    /**
     * CENTER through RIGHT keep the label inside the box; NORTH through WEST put it outside, an
     * INSET away from that side.
     */
    public static final byte CENTER = 0;
    public static final byte TOP = 1;
    public static final byte BOTTOM = 2;
    public static final byte LEFT = 3;
    public static final byte RIGHT = 4;
    public static final byte NORTH = 5;
    public static final byte SOUTH = 6;
    public static final byte EAST = 7;
    public static final byte WEST = 8;

    NodeRealizer owner;

    public NodeLabel() {
        this("");
    }

    public NodeLabel(String text) {
        super(text, CENTER);
    }

    public NodeRealizer getRealizer() {
        return owner;
    }

    void setRealizer(NodeRealizer owner) {
        this.owner = owner;
    }

    /** The label set the label is in: its node's realizer. */
    public NodeRealizer labelSet() {
        return owner;
    }

    /** A label of one node keeps no collection of nodes. */
    public NodeCollection getNodes() {
        return null;
    }

    /**
     * The subject is the node of the owning realizer, or null while the label has no owner.
     */
    public Object getSubject() {
        return owner == null ? null : owner.getNode();
    }

    public double getX() {
        if (owner == null) {
            return 0;
        }
        if (placement != null) {
            return owner.getCenterX() + placement.getX();
        }
        // Only LEFT, RIGHT, EAST and WEST move the label sideways; every other code centres it.
        // With the box at x 10, width 30 and a label 20 wide, RIGHT gives 10 + 30 - 20 = 20 and
        // the default gives 25 - 10 = 15.
        switch (position) {
            case LEFT:
                return owner.getX();
            case RIGHT:
                return owner.getX() + owner.getWidth() - width;
            case EAST:
                return owner.getX() + owner.getWidth() + INSET;
            case WEST:
                return owner.getX() - width - INSET;
            default:
                return owner.getCenterX() - width / 2;
        }
    }

    public double getY() {
        if (owner == null) {
            return 0;
        }
        if (placement != null) {
            return owner.getCenterY() + placement.getY();
        }
        // Only TOP, BOTTOM, NORTH and SOUTH move the label vertically; the rest, EAST and WEST
        // included, centre it on the box's middle height.
        switch (position) {
            case TOP:
                return owner.getY();
            case BOTTOM:
                return owner.getY() + owner.getHeight() - height;
            case NORTH:
                return owner.getY() - height - INSET;
            case SOUTH:
                return owner.getY() + owner.getHeight() + INSET;
            default:
                return owner.getCenterY() - height / 2;
        }
    }
}
