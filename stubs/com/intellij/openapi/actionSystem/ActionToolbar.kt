// Stand-in for the host platform: a row of buttons, one per action of a group; while shown, the buttons
// follow the actions' updates (enabled, visible) twice a second.
package com.intellij.openapi.actionSystem

import javax.swing.Box
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JToolBar
import javax.swing.Timer

class ActionToolbar(private val place: String, group: DefaultActionGroup, horizontal: Boolean) {
  var targetComponent: JComponent? = null

  private val buttons = group.getChildren().filter { it !is Separator }.associateWith { action ->
    JButton(action.templatePresentation.icon).apply {
      toolTipText = action.templatePresentation.text
      isFocusable = false
      addActionListener { action.performIfEnabled(place) }
    }
  }

  private val timer = Timer(500) { updateActions() }

  val component: JComponent = object : JToolBar(if (horizontal) HORIZONTAL else VERTICAL) {
    override fun addNotify() {
      super.addNotify()
      updateActions()
      timer.start()
    }

    override fun removeNotify() {
      timer.stop()
      super.removeNotify()
    }
  }.apply {
    isFloatable = false
    group.getChildren().forEach { if (it is Separator) addSeparator() else add(buttons[it]) }
    add(Box.createHorizontalGlue())
  }

  /** Runs each action's update and shows its buttons as the update left them. */
  fun updateActions() {
    for ((action, button) in buttons) {
      val event = AnActionEvent(place, action.templatePresentation.clone())
      action.update(event)
      button.isEnabled = event.presentation.isEnabled
      button.isVisible = event.presentation.isVisible
    }
  }
}
