package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.psi.util.StringEntry

/**
 * Parses URL pieces whose text is only partly known.
 */
class UrlPksParser {
  /** One path segment: undefined if a piece is unknown, a variable if it reads `{name}`, else exact. */
  fun pksPathSegment(pks: PartiallyKnownString): UrlPath.PathSegment {
    // One unknown piece makes the whole segment undefined, even if the known rest reads like
    // `{name}`.
    if (pks.segments.any { it !is StringEntry.Known }) return UrlPath.PathSegment.Undefined
    val text = pks.segments.joinToString("") { (it as StringEntry.Known).value }
    // Length over 2 keeps `{}` exact rather than a variable with an empty name. For example,
    // `{id}` gives variable `id`, and `{` alone is exact.
    return if (text.length > 2 && text.startsWith("{") && text.endsWith("}")) UrlPath.PathSegment.Variable(text.substring(1, text.length - 1))
    else UrlPath.PathSegment.Exact(text)
  }
}
