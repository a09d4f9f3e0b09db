// Stand-in for the host platform: an action of menus and toolbars.
package com.intellij.openapi.actionSystem

abstract class AnAction {
  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)
}
