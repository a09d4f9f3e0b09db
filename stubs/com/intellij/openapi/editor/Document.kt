// Stand-in for the host platform: the text of a file, with its lines.
package com.intellij.openapi.editor

class Document(text: CharSequence) {
  private val buffer = StringBuilder(text)

  val text: String
    get() = buffer.toString()

  val textLength: Int
    get() = buffer.length

  val lineCount: Int
    get() = buffer.count { it == '\n' } + 1

  /**
   * A line past the last gives a wrapped-around offset here; the platform's document throws
   * instead.
   */
  fun getLineStartOffset(line: Int): Int {
    var offset = 0
    repeat(line) { offset = buffer.indexOf("\n", offset) + 1 }
    return offset
  }

  fun getLineEndOffset(line: Int): Int = buffer.indexOf("\n", getLineStartOffset(line)).let { if (it < 0) buffer.length else it }

  fun replaceString(startOffset: Int, endOffset: Int, s: CharSequence) {
    buffer.replace(startOffset, endOffset, s.toString())
  }
}
