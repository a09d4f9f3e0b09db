package graph.traversal;

/**
 * An element held by a CircularList.
 */
interface Element2 {
}
