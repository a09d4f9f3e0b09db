package app.diagram.layout;

/**
 * Concrete renderer that adds no behavior on top of {@link BaseRenderer}.
 */
public class BasicRenderer extends BaseRenderer {
}
