package app.layout.routing.grid;

import layout.Connector;
import layout.EdgeFlags;
import layout.NodeInfo;

/**
 * Only the four constants below exist because the constructor is private, so sides compare by
 * identity and == is the right test.
 */
public class PortSide {

    public static final PortSide LEFT = new PortSide();
    public static final PortSide RIGHT = new PortSide();
    public static final PortSide TOP = new PortSide();
    public static final PortSide BOTTOM = new PortSide();

    private PortSide() {
    }

    /**
     * Returns null for any value other than the four NodeInfo sides.
     */
    public static PortSide of(NodeInfo info) {
        if (NodeInfo.LEFT == info) return LEFT;
        if (NodeInfo.RIGHT == info) return RIGHT;
        if (NodeInfo.BOTTOM == info) return BOTTOM;
        if (NodeInfo.TOP == info) return TOP;
        return null;
    }

    public static PortSide fromSideOf(NodeInfo info) {
        return of(info.getSide());
    }

    /**
     * The flags are checked left, right, top, bottom; if several are set, the first match wins,
     * and none set gives null.
     */
    public static PortSide fromNodeSide(EdgeFlags nodeSide) {
        if (nodeSide.isLeft()) return LEFT;
        if (nodeSide.isRight()) return RIGHT;
        if (nodeSide.isTop()) return TOP;
        if (nodeSide.isBottom()) return BOTTOM;
        return null;
    }

    public static PortSide fromCell(Connector cell) {
        return of(cell.getSide());
    }

    public PortSide opposite() {
        if (this == LEFT) return RIGHT;
        if (this == RIGHT) return LEFT;
        if (this == BOTTOM) return TOP;
        if (this == TOP) return BOTTOM;
        return null;
    }
}
