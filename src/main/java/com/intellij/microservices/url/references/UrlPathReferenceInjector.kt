package com.intellij.microservices.url.references

import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PartiallyKnownString
import com.intellij.psi.util.StringEntry

// For every prefix of the split path, maps each host element to its range together with the path up to that segment
private fun mapHostRangesToPathFirTree(
  injector: UrlPathReferenceInjector<*>,
  slashesSplit: List<PartiallyKnownString>,
): Map<PsiElement, List<Pair<TextRange, UrlPath>>> {
  val urlParser = injector.urlParser
  val pathSegments = slashesSplit.map { urlParser.pksPathSegment(it) }

  return pathSegments
    .indices
    .flatMap { index ->
      val path = UrlPath(pathSegments.subList(0, index + 1))
      // Index i pairs each host range of piece i with the path of pieces 0..i, so with two pieces
      // the second piece's range gets the two-segment path.
      mapPksRangesToHost(injector, slashesSplit[index])
        .map { (psi, range) -> psi to (range to path) }
    }
    .groupBy({ (psi, _) -> psi }, { (_, rest) -> rest })
}

// Keeps only the first aligned range per host element, clipped to the element's value range
private fun mapPksRangesToHost(injector: UrlPathReferenceInjector<*>, pks: PartiallyKnownString): Map<PsiElement, TextRange> {
  // groupBy keeps segment order, so first() is the earliest aligned range; a host whose range
  // misses its value range is dropped.
  return pks.segments.asSequence()
    .mapNotNull { injector.alignToHost(it) }
    .groupBy({ (psi, _) -> psi }, { (_, range) -> range })
    .mapNotNull { (psi, ranges) -> ElementManipulators.getValueTextRange(psi).intersection(ranges.first())?.let { psi to it } }
    .toMap()
}

/**
 * Injects URL path references into host elements of type [S]: parses the path pieces and maps them back to
 * the host element ranges they come from.
 */
class UrlPathReferenceInjector<S : PsiElement>(val urlParser: UrlPksParser = UrlPksParser()) {
  /** The host element of [entry] and its range there, or null when the piece has no host element. */
  fun alignToHost(entry: StringEntry): Pair<PsiElement, TextRange>? = entry.sourcePsi?.let { it to entry.range }

  /** Each host element of the path, [slashesSplit] being the path split at its slashes, with its ranges, each with the path up to that segment. */
  fun mapHostRangesToPath(slashesSplit: List<PartiallyKnownString>): Map<PsiElement, List<Pair<TextRange, UrlPath>>> =
    mapHostRangesToPathFirTree(this, slashesSplit)
}
