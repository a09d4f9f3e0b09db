// Stand-in for the host platform: the platform's icons, drawn plainly as a short sign.
package com.intellij.icons

import java.awt.Component
import java.awt.Font
import java.awt.Graphics
import javax.swing.Icon

object AllIcons {
  /** An icon that draws its sign in the middle of 16 x 16 pixels. */
  class Sign(private val sign: String) : Icon {
    override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
      g.font = Font(Font.SANS_SERIF, Font.BOLD, if (sign.length > 1) 9 else 13)
      g.color = c?.foreground ?: g.color
      val metrics = g.fontMetrics
      g.drawString(sign, x + (16 - metrics.stringWidth(sign)) / 2, y + (16 - metrics.height) / 2 + metrics.ascent)
    }

    override fun getIconWidth() = 16
    override fun getIconHeight() = 16
    override fun toString() = sign
  }

  object Graph {
    @JvmField val ZoomIn: Icon = Sign("+")
    @JvmField val ZoomOut: Icon = Sign("\u2212")
    @JvmField val ActualZoom: Icon = Sign("1:1")
    @JvmField val Layout: Icon = Sign("\u2195")
  }

  object General {
    @JvmField val FitContent: Icon = Sign("\u25A2")
  }
}
