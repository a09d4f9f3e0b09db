package app.diagram.layout;

/**
 * Concrete renderer that adds no behavior on top of {@link BackgroundRenderer}.
 */
public class BasicRenderer extends BackgroundRenderer {
}
