package app.graph.layout;

/**
 * The layout attributes a layer node is created with; a marker for Coord and the group values.
 */
interface LayoutAttributes {
}
