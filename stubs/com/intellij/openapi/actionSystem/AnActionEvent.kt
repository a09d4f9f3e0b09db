// Stand-in for the host platform: the event an action is updated or performed with: its place, the
// presentation the action sets there and the data of where it was invoked.
package com.intellij.openapi.actionSystem

class AnActionEvent @JvmOverloads constructor(val place: String, val presentation: Presentation, val dataContext: DataContext? = null) {
  fun <T> getData(key: DataKey<T>): T? = dataContext?.getData(key)
}
