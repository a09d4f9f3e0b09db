// Stand-in for the host platform: a text painted in the middle of a component while it has nothing else to show.
package com.intellij.util.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics

abstract class StatusText(@Suppress("UNUSED_PARAMETER") owner: Component? = null) {
  var text: String = ""

  protected abstract fun isStatusVisible(): Boolean

  fun paint(owner: Component, g: Graphics) {
    if (!isStatusVisible() || text.isEmpty()) return
    val metrics = g.getFontMetrics(owner.font ?: g.font)
    g.color = Color.GRAY
    g.font = owner.font ?: g.font
    g.drawString(text, (owner.width - metrics.stringWidth(text)) / 2, (owner.height - metrics.height) / 2 + metrics.ascent)
  }
}
