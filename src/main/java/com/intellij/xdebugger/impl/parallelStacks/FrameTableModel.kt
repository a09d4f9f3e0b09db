package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import javax.swing.table.AbstractTableModel

/**
 * The rows of a frame node: one per frame, innermost call first. Column 0 marks the threads' top
 * frames, column 1 holds the frame's text, cut to [MAX_SHOWN_CHARS] characters; the full text of a
 * cut row is its full-content provider, which the view shows over the node as a wide hint.
 */
class FrameTableModel(private val frames: List<FrameInfo>) : AbstractTableModel() {
  /** The row the mouse is over, -1 for none. */
  var rowUnderMouseIndex: Int = -1

  /**
   * Each frame's fragments are taken once, when the model is made, from a fresh component per
   * frame; later presentation changes are not seen.
   */
  private val texts: List<List<Pair<String, SimpleTextAttributes>>> = frames.map { info ->
    SimpleColoredComponent().also { info.frame.customizePresentation(it) }.fragments
  }

  /** The full text of a row whose text is shown cut. */
  class FullContentProvider(val content: List<Pair<String, SimpleTextAttributes>>)

  override fun getRowCount(): Int = frames.size

  override fun getColumnCount(): Int = 2

  override fun getValueAt(rowIndex: Int, columnIndex: Int): Any =
    if (columnIndex == 0) frames[rowIndex].isTopFrame else shownText(rowIndex)

  /** The fragments of the row as column 1 shows them. */
  fun shownText(rowIndex: Int): List<Pair<String, SimpleTextAttributes>> {
    var left = MAX_SHOWN_CHARS
    val shown = ArrayList<Pair<String, SimpleTextAttributes>>()
    for ((text, attributes) in texts[rowIndex]) {
      // A fragment that exactly uses up the budget is kept whole, leaves left at 0 and drops the
      // remaining fragments without an ellipsis.
      if (left <= 0) break
      // Fragments of 30 and 40 characters: the first is kept whole, left drops to 20, the second
      // becomes 19 characters plus an ellipsis, 50 in all.
      shown.add((if (text.length > left) text.take(left - 1) + "\u2026" else text) to attributes)
      left -= text.length
    }
    return shown
  }

  /**
   * Strictly more than MAX_SHOWN_CHARS in all, the same bound at which shownText starts cutting; a
   * row of exactly 50 characters has no provider.
   */
  fun getRowFullContentProvider(rowIndex: Int): FullContentProvider? =
    if (texts[rowIndex].sumOf { it.first.length } > MAX_SHOWN_CHARS) FullContentProvider(texts[rowIndex]) else null

  companion object {
    const val MAX_SHOWN_CHARS = 50
  }
}
