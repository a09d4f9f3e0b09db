// Stand-in for the host platform: a small window with a component, shown next to a point of another component.
// Placed above the point it sits with its bottom at the point less the callout shift; else below it.
package com.intellij.ui

import com.intellij.openapi.ui.popup.Balloon
import java.awt.Point
import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.Popup
import javax.swing.PopupFactory
import javax.swing.SwingUtilities

open class LightweightHint(val component: JComponent) {
  private var popup: Popup? = null

  val isVisible: Boolean
    get() = popup != null

  fun show(parent: JComponent, x: Int, y: Int, @Suppress("UNUSED_PARAMETER") focusBackComponent: JComponent?, hintHint: HintHint) {
    hide()
    component.border = BorderFactory.createEtchedBorder()
    val size = component.preferredSize
    val above = hintHint.preferredPosition == Balloon.Position.above
    val at = Point(x - size.width / 2, if (above) y - hintHint.calloutShift - size.height else y + hintHint.calloutShift)
    if (!parent.isShowing) return
    SwingUtilities.convertPointToScreen(at, parent)
    popup = PopupFactory.getSharedInstance().getPopup(parent, component, at.x, at.y).also { it.show() }
  }

  fun hide() {
    popup?.hide()
    popup = null
  }
}
