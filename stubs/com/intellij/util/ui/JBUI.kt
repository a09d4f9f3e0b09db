// Stand-in for the host platform: UI helpers. The pixel scale of this host is 1.
package com.intellij.util.ui

import javax.swing.border.Border
import javax.swing.border.EmptyBorder

object JBUI {
  object Borders {
    @JvmStatic
    fun empty(): Border = EmptyBorder(0, 0, 0, 0)
  }

  @JvmStatic
  fun pixScale(): Float = 1f

  @JvmStatic
  fun pixScale(size: Float): Float = size * pixScale()

  @JvmStatic
  fun insets(top: Int, left: Int, bottom: Int, right: Int): java.awt.Insets =
    java.awt.Insets(Math.round(pixScale(top.toFloat())), Math.round(pixScale(left.toFloat())),
                    Math.round(pixScale(bottom.toFloat())), Math.round(pixScale(right.toFloat())))
}
