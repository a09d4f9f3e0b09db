package app.diagram.layout;

/**
 * Mutable record holding the data collected for one named node.
 */
final class NodeRecord {
    final String name;
    Position position;
    Style style;
    Bounds bounds;
    PortData portData;
    LabelInfo labelInfo;
    PortList ports;
    EdgeList edges;

    NodeRecord(String name) {
        this.name = name;
    }
}
