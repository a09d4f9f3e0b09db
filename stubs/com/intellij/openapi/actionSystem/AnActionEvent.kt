// Stand-in for the host platform: the event an action is updated or performed with: its place and the
// presentation the action sets there.
package com.intellij.openapi.actionSystem

class AnActionEvent(val place: String, val presentation: Presentation)
