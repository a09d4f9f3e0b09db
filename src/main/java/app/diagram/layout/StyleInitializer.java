package app.diagram.layout;

/**
 * A node painter that sets up the style of a realizer it is given to.
 */
public interface StyleInitializer {
    /**
     * The style is set on the given realizer itself.
     */
    void initStyle(NodeRealizer context);
}
