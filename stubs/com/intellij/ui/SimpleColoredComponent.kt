// Stand-in for the host platform: a line of text pieces, each in its own style and colour.
package com.intellij.ui

import java.awt.Dimension
import java.awt.Font
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.UIManager

open class SimpleColoredComponent : JComponent() {
  private val pieces = ArrayList<Pair<String, SimpleTextAttributes>>()

  init {
    font = UIManager.getFont("Label.font")
  }

  val fragments: List<Pair<String, SimpleTextAttributes>>
    get() = pieces.toList()

  fun append(text: String) = append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)

  fun append(text: String, attributes: SimpleTextAttributes) {
    pieces.add(text to attributes)
    revalidate()
    repaint()
  }

  fun clear() {
    pieces.clear()
  }

  /**
   * Only the bold and italic bits of the style take effect here, while the IntelliJ component also
   * draws underlined, struck-out and waved styles.
   */
  private fun fontOf(attributes: SimpleTextAttributes): Font = font.deriveFont(attributes.style and (Font.BOLD or Font.ITALIC))

  override fun getPreferredSize(): Dimension {
    if (isPreferredSizeSet) return super.getPreferredSize()
    val width = pieces.sumOf { (text, attributes) -> getFontMetrics(fontOf(attributes)).stringWidth(text) }
    return Dimension(width + 2 * PAD, getFontMetrics(font).height + 2)
  }

  override fun paintComponent(g: Graphics) {
    if (isOpaque) {
      g.color = background
      g.fillRect(0, 0, width, height)
    }
    (g as? Graphics2D)?.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
    var x = PAD
    for ((text, attributes) in pieces) {
      g.font = fontOf(attributes)
      g.color = attributes.fgColor ?: foreground
      val metrics = g.fontMetrics
      g.drawString(text, x, (height - metrics.height) / 2 + metrics.ascent)
      x += metrics.stringWidth(text)
    }
  }

  /** Puts the pieces into the label as HTML, one line per "\n" piece. */
  fun formatToLabel(label: JLabel): JLabel {
    label.text = "<html>" + pieces.joinToString("") { (text, attributes) ->
      if (text == "\\n") "<br>"
      else {
        val color = attributes.fgColor?.let { "color='#%06x'".format(it.rgb and 0xFFFFFF) } ?: ""
        "<font $color>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</font>"
      }
    } + "</html>"
    return label
  }

  private companion object {
    const val PAD = 3
  }
}
