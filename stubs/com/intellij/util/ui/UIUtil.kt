// Stand-in for the host platform: UI helpers: the table selection colour and running code on the event thread.
package com.intellij.util.ui

import java.awt.Color
import javax.swing.SwingUtilities
import javax.swing.UIManager

object UIUtil {
  @JvmStatic
  fun getTableSelectionForeground(focused: Boolean): Color =
    UIManager.getColor(if (focused) "Table.selectionForeground" else "Table.foreground") ?: Color.WHITE

  /** Runs at once on the event thread, else queues it there. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
