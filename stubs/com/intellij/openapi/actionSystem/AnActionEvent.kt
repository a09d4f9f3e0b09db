// Stand-in for the host platform: the event an action is updated or performed with: its place and a copy
// of the action's presentation.
package com.intellij.openapi.actionSystem

class AnActionEvent(val place: String, val presentation: Presentation, val dataContext: DataContext)
