// Stand-in for the host platform: the style (plain, bold, italic: java.awt.Font styles) and colours of a piece of text.
package com.intellij.ui

import java.awt.Color

/**
 * Ignores waveColor, which IntelliJ keeps.
 */
class SimpleTextAttributes @JvmOverloads constructor(val style: Int, val fgColor: Color?, val bgColor: Color? = null) {
  /** These attributes with the given parts replaced (a style of -1, or a null colour, keeps the old one). */
  fun derive(style: Int, fg: Color?, bg: Color?, @Suppress("UNUSED_PARAMETER") waveColor: Color?): SimpleTextAttributes =
    SimpleTextAttributes(if (style == -1) this.style else style, fg ?: fgColor, bg ?: bgColor)

  companion object {
    @JvmField
    val REGULAR_ATTRIBUTES = SimpleTextAttributes(0, null)
  }
}
