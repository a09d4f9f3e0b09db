package app.diagram.layout;

/**
 * Told when an animation of a node starts and stops.
 */
public interface AnimationListener {
    /**
     * Called with the realizer of the node whose animation starts.
     */
    void onStart(NodeRealizer node);

    void onStop(NodeRealizer node);
}
