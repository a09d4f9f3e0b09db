// Stand-in for the host platform: a range of text offsets, end excluded.
package com.intellij.openapi.util

/**
 * Takes any offsets; the platform's TextRange rejects a negative start or an end before its start.
 */
class TextRange(val startOffset: Int, val endOffset: Int) {
  fun contains(range: TextRange): Boolean = startOffset <= range.startOffset && range.endOffset <= endOffset

  fun shiftLeft(delta: Int): TextRange = TextRange(startOffset - delta, endOffset - delta)

  fun intersection(range: TextRange): TextRange? {
    val start = maxOf(startOffset, range.startOffset)
    val end = minOf(endOffset, range.endOffset)
    return if (start <= end) TextRange(start, end) else null
  }

  fun substring(text: String): String = text.substring(startOffset, endOffset)

  override fun equals(other: Any?) = other is TextRange && other.startOffset == startOffset && other.endOffset == endOffset
  override fun hashCode() = 31 * startOffset + endOffset
  override fun toString() = "($startOffset,$endOffset)"
}
