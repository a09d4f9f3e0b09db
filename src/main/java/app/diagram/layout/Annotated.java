package app.diagram.layout;

/**
 * A realizer that carries named properties for its painters.
 */
public interface Annotated {
    /**
     * Looks up the property stored under the key for a painter.
     */
    Object getProperty(String key);
}
