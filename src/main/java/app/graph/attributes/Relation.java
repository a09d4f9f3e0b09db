package app.graph.attributes;

/**
 * A relation between the edges that a PositionComparator orders.
 */
interface Relation {
}
