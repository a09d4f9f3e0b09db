// Stand-in for the host platform: UI helpers: the table selection colour, a component's parents and running code on the event thread.
package com.intellij.util.ui

import com.intellij.util.containers.JBIterable
import java.awt.Color
import java.awt.Component
import javax.swing.SwingUtilities
import javax.swing.UIManager

object UIUtil {
  @JvmStatic
  fun getTableSelectionForeground(focused: Boolean): Color =
    UIManager.getColor(if (focused) "Table.selectionForeground" else "Table.foreground") ?: Color.WHITE

  /** The component (unless [strict]) and its parents, innermost first. */
  @JvmStatic
  fun uiParents(component: Component?, strict: Boolean): JBIterable<Component> =
    JBIterable.from(generateSequence(if (strict) component?.parent else component) { it.parent }.toList())

  /** Runs at once on the event thread, else queues it there. */
  @JvmStatic
  fun invokeLaterIfNeeded(runnable: Runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
  }
}
