package app.diagram.layout;

/**
 * What a {@link ViewMapper} maps a node realizer to; nothing in the tree reads one yet.
 */
public interface MappedView {
}
