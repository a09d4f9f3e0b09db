// Stand-in for the host platform: maps language-server positions (line, character) to document offsets.
package com.intellij.platform.lsp.util

import com.intellij.openapi.editor.Document
import com.intellij.openapi.util.TextRange
import org.eclipse.lsp4j.Position
import org.eclipse.lsp4j.Range

/** The offsets of [range] in [document], or null when a position lies outside the document. */
fun getRangeInDocument(document: Document, range: Range): TextRange? {
  val start = getOffsetInDocument(document, range.start) ?: return null
  val end = getOffsetInDocument(document, range.end) ?: return null
  return if (start <= end) TextRange(start, end) else null
}

private fun getOffsetInDocument(document: Document, position: Position): Int? {
  if (position.line < 0 || position.line >= document.lineCount || position.character < 0) return null
  val offset = document.getLineStartOffset(position.line) + position.character
  return if (offset <= document.getLineEndOffset(position.line)) offset else null
}
