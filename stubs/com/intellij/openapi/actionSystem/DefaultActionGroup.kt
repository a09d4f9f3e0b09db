// Stand-in for the host platform: a group of actions.
package com.intellij.openapi.actionSystem

open class DefaultActionGroup(vararg actions: AnAction) : AnAction() {
  private val children = actions.toMutableList()

  fun addAll(vararg actions: AnAction) {
    children.addAll(actions)
  }

  fun getChildren(): List<AnAction> = children.toList()

  override fun actionPerformed(e: AnActionEvent) {}
}
