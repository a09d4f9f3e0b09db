// Stand-in for the host platform: how an action shows: its text, description, icon, and whether it is
// enabled and visible.
package com.intellij.openapi.actionSystem

import javax.swing.Icon

class Presentation {
  var icon: Icon? = null
  var text: String? = null
  var description: String? = null
  var isEnabled: Boolean = true
  var isVisible: Boolean = true

  fun setEnabledAndVisible(enabled: Boolean) {
    isEnabled = enabled
    isVisible = enabled
  }

  fun clone(): Presentation = Presentation().also {
    it.icon = icon
    it.text = text
    it.description = description
    it.isEnabled = isEnabled
    it.isVisible = isVisible
  }
}
