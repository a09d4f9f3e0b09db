// Stand-in for the host platform: icons of the new UI, drawn plainly.
package com.intellij.icons

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object ExpUiIcons {
  object General {
    @JvmField
    val Add: Icon = object : Icon {
      override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
        g.drawLine(x + 3, y + 8, x + 13, y + 8)
        g.drawLine(x + 8, y + 3, x + 8, y + 13)
      }

      override fun getIconWidth() = 16
      override fun getIconHeight() = 16
      override fun toString() = "General.Add"
    }
  }
}
