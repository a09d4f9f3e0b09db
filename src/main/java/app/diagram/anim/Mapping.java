package app.diagram.anim;

/**
 * A scalable coordinate mapping along one axis; it is the axis's range.
 */
public interface Mapping extends Range2, Scalable {
}
