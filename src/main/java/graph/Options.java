package graph;

/**
 * The options a layout stage is applied with. The one stage that takes them (the tree layout's
 * NoOpStage) reads none, so the type holds no members.
 */
public interface Options {
}
