/*
 * Event fired by a Graph2D that carries one changed object; the is-methods tell edges, nodes and
 * bends apart by the payload's runtime type.
 */
package app.diagram.layout;

import java.util.EventObject;

import app.reflect.Edge2;
import app.reflect.Node2;

public class GraphEvent extends EventObject {
    private Object payload;

    public GraphEvent(Graph2D source, Object payload) {
        super(source);
        this.payload = payload;
    }

    /**
     * A null payload makes all three tests false.
     */
    public boolean isEdgeEvent() {
        return payload instanceof Edge2;
    }

    public boolean isNodeEvent() {
        return payload instanceof Node2;
    }

    public boolean isPortEvent() {
        return payload instanceof Bend;
    }
    public Object getPayload() {
        return payload;
    }

    public Graph2D getGraph() {
        return (Graph2D) getSource();
    }
}
