// Stand-in for the host platform: creates popups and knows the ones shown.
package com.intellij.openapi.ui.popup

import java.awt.KeyboardFocusManager
import javax.swing.JComponent
import javax.swing.SwingUtilities

class JBPopupFactory private constructor() {
  private val shown = LinkedHashSet<JBPopup>()

  /** This host gives no popup the focus when shown, so [preferableFocusComponent] is not used. */
  fun createComponentPopupBuilder(content: JComponent, @Suppress("UNUSED_PARAMETER") preferableFocusComponent: JComponent?): ComponentPopupBuilder =
    ComponentPopupBuilder(content, this)

  /** Whether the focus is in a popup shown at a point of [parent] or of a component in it. */
  fun isChildPopupFocused(parent: JComponent): Boolean {
    val focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner ?: return false
    return synchronized(shown) { shown.toList() }.any {
      it.shownAt.let { at -> at != null && SwingUtilities.isDescendingFrom(at.component, parent) } && SwingUtilities.isDescendingFrom(focused, it.content)
    }
  }

  internal fun opened(popup: JBPopup) {
    synchronized(shown) { shown.add(popup) }
  }

  internal fun closed(popup: JBPopup) {
    synchronized(shown) { shown.remove(popup) }
  }

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}
