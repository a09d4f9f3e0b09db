/*
 * Closed set of four side constants, since the constructor is private, with conversions from
 * NodeInfo constants, side bit values and connector cells, plus each side's opposite. Every
 * conversion returns null when its input matches no side.
 */
package app.layout.routing.grid;

import layout.Connector;
import layout.EdgeFlags;
import layout.NodeInfo;

public class PortSide {

    public static final PortSide LEFT = new PortSide();
    public static final PortSide RIGHT = new PortSide();
    public static final PortSide TOP = new PortSide();
    public static final PortSide BOTTOM = new PortSide();

    private PortSide() {
    }

    public static PortSide of(NodeInfo info) {
        if (NodeInfo.LEFT == info) return LEFT;
        if (NodeInfo.RIGHT == info) return RIGHT;
        if (NodeInfo.BOTTOM == info) return BOTTOM;
        if (NodeInfo.TOP == info) return TOP;
        return null;
    }

    public static PortSide fromSideOf(NodeInfo info) {
        return of(info);
    }

    public static PortSide fromNodeSide(EdgeFlags nodeSide) {
        // Bits are tested in the order 8, 4, 1, 2, so a value with several bits takes the first
        // match: 9 (8 plus 1) gives LEFT.
        if ((nodeSide.getSide() & 8) != 0) return LEFT;
        if ((nodeSide.getSide() & 4) != 0) return RIGHT;
        if ((nodeSide.getSide() & 1) != 0) return TOP;
        if ((nodeSide.getSide() & 2) != 0) return BOTTOM;
        return null;
    }

    public static PortSide fromCell(Connector cell) {
        // Only the exact values 1, 2, 4 and 8 map to a side; any combined value falls through to
        // null.
        return of(cell.getSide() == 1 ? NodeInfo.TOP : cell.getSide() == 2 ? NodeInfo.BOTTOM
            : cell.getSide() == 4 ? NodeInfo.RIGHT : cell.getSide() == 8 ? NodeInfo.LEFT : null);
    }

    public PortSide opposite() {
        if (this == LEFT) return RIGHT;
        if (this == RIGHT) return LEFT;
        if (this == BOTTOM) return TOP;
        if (this == TOP) return BOTTOM;
        return null;
    }
}
