package app.diagram.layout;

/**
 * Set up a {@link GenericNodeRealizer} each time a configuration is applied to it.
 */
public interface ConfigInitializer {
    /**
     * May run more than once on the same realizer, once for each apply.
     */
    void initialize(GenericNodeRealizer realizer);
}
