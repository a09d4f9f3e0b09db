package graph.edit;

/**
 * Marks the package-visible constructor of RunnableListRunner apart from its private one.
 */
final class AccessMarker {
}
