// Stand-in for the host platform: a panel with a border layout.
package com.intellij.util.ui.components

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.JPanel

open class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToCenter(c: Component): BorderLayoutPanel = apply { add(c, BorderLayout.CENTER) }

  fun addToTop(c: Component): BorderLayoutPanel = apply { add(c, BorderLayout.NORTH) }
}
