// Stand-in for the host platform: builds a popup around a component.
package com.intellij.openapi.ui.popup

import javax.swing.JComponent

class ComponentPopupBuilder internal constructor(private val content: JComponent, private val factory: JBPopupFactory) {
  fun createPopup(): JBPopup = JBPopup(content, factory)
}
