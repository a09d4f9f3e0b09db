// Stand-in for the host platform: a context menu with an item per action of a group.
package com.intellij.openapi.actionSystem

import javax.swing.JMenuItem
import javax.swing.JPopupMenu

class ActionPopupMenu(private val place: String, group: DefaultActionGroup) {
  val component: JPopupMenu = JPopupMenu().apply {
    for (action in group.getChildren()) {
      if (action is Separator) addSeparator()
      else add(JMenuItem(action.templatePresentation.text, action.templatePresentation.icon).apply {
        addActionListener { action.performIfEnabled(place) }
      })
    }
  }
}
