package app.layout.routing;

/**
 * How the group stage lays out the group below a node: the distance between the members, their
 * alignment, the gap kept around the group's edges, and the side the edges leave (child
 * connector 0 draws the room for the edges as a peaked bracket, any other value straight).
 */
class NodeInfo {

    /**
     * The default: members 20 apart, aligned by TOP, a gap of 10 kept around the group, and child
     * connector 0, so the room for the edges is drawn as a peaked bracket.
     */
    static final NodeInfo DEFAULT = new NodeInfo(20, LayoutStrategy.TOP, 10, (byte) 0);

    private final double spacing;
    private final LayoutStrategy alignment;
    private final double gap;
    private final byte childConnector;

    NodeInfo(double spacing, LayoutStrategy alignment, double gap, byte childConnector) {
        this.spacing = spacing;
        this.alignment = alignment;
        this.gap = gap;
        this.childConnector = childConnector;
    }

    double spacing() {
        return spacing;
    }

    LayoutStrategy alignment() {
        return alignment;
    }

    double getGap() {
        return gap;
    }

    byte getChildConnector() {
        return childConnector;
    }
}
