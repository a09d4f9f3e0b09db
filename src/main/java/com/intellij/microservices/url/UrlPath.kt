package com.intellij.microservices.url

/**
 * A URL path, as its segments.
 */
data class UrlPath(val segments: List<PathSegment>) {
  /**
   * Sealed, so a when over the three kinds needs no else branch.
   */
  sealed class PathSegment {
    data class Exact(val value: String) : PathSegment()

    /** A path variable, `{name}`. */
    data class Variable(val variableName: String) : PathSegment()

    /** A segment whose text is not known. */
    data object Undefined : PathSegment()
  }
}
