package com.intellij.xdebugger.impl.parallelStacks

import java.awt.BasicStroke
import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.RenderingHints
import java.awt.geom.Area
import java.awt.geom.Rectangle2D
import java.awt.geom.RoundRectangle2D
import javax.swing.border.Border
import kotlin.math.ceil

/**
 * The outline of a frame node: a line of the given thickness around a rectangle with rounded
 * corners. The corners outside the line are filled with the background colour, so the node looks
 * round on the view's background.
 */
class JBRoundedLineBorder(private val color: Color,
                          private val background: Color,
                          private val arc: Float,
                          private val thickness: Float) : Border {
  override fun paintBorder(c: Component, g: Graphics, x: Int, y: Int, width: Int, height: Int) {
    // Painting goes to a copy, so the hints and stroke set here stay off the caller's Graphics.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      val half = thickness / 2.0
      // A stroke is centred on its path, so insetting by half the thickness keeps the line inside
      // the bounds; arc is doubled because RoundRectangle2D takes the arc's width and height.
      val outline = RoundRectangle2D.Double(x + half, y + half, width - thickness.toDouble(), height - thickness.toDouble(), arc * 2.0, arc * 2.0)
      val corners = Area(Rectangle2D.Double(x.toDouble(), y.toDouble(), width.toDouble(), height.toDouble()))
      // The bounds minus the rounded outline leave only the four corner pieces, filled before the
      // line is drawn over their edge.
      corners.subtract(Area(outline))
      g2.color = background
      g2.fill(corners)
      g2.color = color
      g2.stroke = BasicStroke(thickness)
      g2.draw(outline)
    }
    finally {
      g2.dispose()
    }
  }

  /** Room for the line and for the rounded corners, so that the content stays inside them. */
  override fun getBorderInsets(c: Component): Insets = ceil(thickness + arc * 0.3).toInt().let { Insets(it, it, it, it) }

  override fun isBorderOpaque(): Boolean = false
}
