// Stand-in for the host platform: UI helpers.
package com.intellij.util.ui

import javax.swing.border.Border
import javax.swing.border.EmptyBorder

object JBUI {
  object Borders {
    @JvmStatic
    fun empty(): Border = EmptyBorder(0, 0, 0, 0)
  }
}
