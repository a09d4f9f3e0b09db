// Stand-in for the host platform: a group of actions.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
