package app.diagram.anim;

/**
 * The range of values along one axis of an animated element.
 */
public interface Range2 {
}
