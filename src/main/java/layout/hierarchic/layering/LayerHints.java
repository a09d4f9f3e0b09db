package layout.hierarchic.layering;

import app.reflect.AttributeMap;

/**
 * What a {@link Layerer} is asked to honour: the layer constraints recorded for each node.
 */
public class LayerHints {
    private final AttributeMap constraints;

    /**
     * @param constraints maps a node to the list of its layer constraints, or is null for none
     */
    public LayerHints(AttributeMap constraints) {
        this.constraints = constraints;
    }

    /** Returns the list of layer constraints of the node, or null. */
    public Object constraintsOf(Object node) {
        // Hints made without a constraint map answer null for every node, the same as a node with
        // no constraints.
        return constraints == null ? null : constraints.get(node);
    }
}
