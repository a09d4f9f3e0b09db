// Stand-in for the host platform: a string of which some pieces are known and some are not, each piece with
// the PSI element and the range in it that it comes from.
package com.intellij.psi.util

import com.intellij.openapi.util.TextRange

class PartiallyKnownString(val segments: List<StringEntry>) {
  /** The string cut at each [separator] in its known pieces (whose text is taken to fill its range); an unknown piece stays whole. */
  fun split(separator: String): List<PartiallyKnownString> {
    val parts = mutableListOf(mutableListOf<StringEntry>())
    for (entry in segments) {
      if (entry !is StringEntry.Known) {
        parts.last().add(entry)
        continue
      }
      var start = 0
      while (true) {
        val end = entry.value.indexOf(separator, start).let { if (it < 0) entry.value.length else it }
        if (end > start)
          parts.last().add(StringEntry.Known(entry.value.substring(start, end), entry.sourcePsi, TextRange(entry.range.startOffset + start, entry.range.startOffset + end)))
        if (end == entry.value.length) break
        parts.add(mutableListOf())
        start = end + separator.length
      }
    }
    return parts.map { PartiallyKnownString(it) }
  }
}
