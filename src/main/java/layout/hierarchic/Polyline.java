package layout.hierarchic;

import app.reflect.EdgeSet;
import app.reflect.Node2;

/**
 * A run of neighbouring nodes of one layer that {@link PolylineLayouter} moves together. Its
 * slope is the move it wants: the mean of its nodes' offsets to their neighbours.
 */
class Polyline {
    /** The nodes, left to right. */
    final EdgeSet path;

    private final PolylineLayouter owner;

    Polyline(PolylineLayouter owner, Node2 node) {
        this.owner = owner;
        this.path = new EdgeSet(node);
    }

    /**
     * The slope is the mean offset of the nodes in the path: offsets 2 and 4 give 3.
     */
    double getSlope() {
        double sum = 0;
        for (int i = 0; i < path.size(); i++) {
            sum += owner.offsets[((Node2) path.get(i)).index()];
        }
        return sum / path.size();
    }

    /**
     * Moves all nodes of the polyline sideways by slope.
     */
    void setSlope(double slope) {
        // Every node moves by the same amount, so the spacing inside the run is kept.
        for (int i = 0; i < path.size(); i++) {
            Node2 node = (Node2) path.get(i);
            // Only x changes; y stays, so the nodes remain in their layer.
            owner.graph.setLocation(node, owner.graph.getX(node) + slope, owner.graph.getY(node));
        }
    }
}
