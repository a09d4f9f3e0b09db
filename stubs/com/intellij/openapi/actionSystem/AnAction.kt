// Stand-in for the host platform: an action of menus and toolbars. Its template presentation holds the
// text, description and icon it was made with; a shortcut set registered on a component performs it
// (after an update that leaves it enabled) when its keys are pressed in that component's window.
package com.intellij.openapi.actionSystem

import java.awt.event.ActionEvent
import javax.swing.AbstractAction
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.KeyStroke

abstract class AnAction(text: String? = null, description: String? = null, icon: Icon? = null) {
  val templatePresentation: Presentation = Presentation().also {
    it.text = text
    it.description = description
    it.icon = icon
  }

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)

  fun registerCustomShortcutSet(shortcutSet: CustomShortcutSet, component: JComponent?) {
    if (component == null) return
    for (shortcut in shortcutSet.shortcuts) {
      component.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(shortcut.keyStroke, this)
    }
    component.actionMap.put(this, object : AbstractAction() {
      override fun actionPerformed(e: ActionEvent) {
        performIfEnabled("keyboard shortcut")
      }
    })
  }

  fun registerCustomShortcutSet(keyCode: Int, modifiers: Int, component: JComponent?) =
    registerCustomShortcutSet(CustomShortcutSet(KeyboardShortcut(KeyStroke.getKeyStroke(keyCode, modifiers))), component)

  /** Updates the action for the place and performs it if the update left it enabled. */
  fun performIfEnabled(place: String): Boolean {
    val event = AnActionEvent(place, templatePresentation.clone())
    update(event)
    if (event.presentation.isEnabled) actionPerformed(event)
    return event.presentation.isEnabled
  }
}
