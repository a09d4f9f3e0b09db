package app.graph.attributes;

/**
 * A measure that a weight function is made for.
 */
interface Metric {
}
