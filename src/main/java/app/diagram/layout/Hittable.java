package app.diagram.layout;

/**
 * A node painter that decides itself whether a point hits the node it paints.
 */
public interface Hittable {
    /**
     * True when (x, y) hits the node that context realizes.
     */
    boolean containsPoint(NodeRealizer context, double x, double y);
}
