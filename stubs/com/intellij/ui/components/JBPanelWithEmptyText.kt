// Stand-in for the host platform: a panel that shows a text while it holds nothing.
package com.intellij.ui.components

import java.awt.Graphics
import javax.swing.JPanel

open class JBPanelWithEmptyText : JPanel() {
  var emptyText: String = ""
    private set

  fun withEmptyText(text: String): JBPanelWithEmptyText = apply { emptyText = text }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (componentCount == 0) g.drawString(emptyText, 10, 20)
  }
}
