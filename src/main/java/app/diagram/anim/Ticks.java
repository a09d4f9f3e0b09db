package app.diagram.anim;

/**
 * The ticks laid along one axis of an animated element, and the element's layout.
 */
public interface Ticks {
}
