// Stand-in for the host platform: a popup holding a component, shown at a point of another component in a Swing
// popup (nothing is put on screen while that component is not showing).
package com.intellij.openapi.ui.popup

import com.intellij.ui.awt.RelativePoint
import java.awt.Point
import javax.swing.JComponent
import javax.swing.Popup
import javax.swing.PopupFactory
import javax.swing.SwingUtilities

class JBPopup internal constructor(val content: JComponent, private val factory: JBPopupFactory) {
  private var popup: Popup? = null

  /** Where the popup was last shown; null while it is not shown. */
  var shownAt: RelativePoint? = null
    private set

  val isVisible: Boolean
    get() = shownAt != null

  fun show(point: RelativePoint) {
    cancel()
    shownAt = point
    factory.opened(this)
    if (!point.component.isShowing) return
    val at = Point(point.point)
    SwingUtilities.convertPointToScreen(at, point.component)
    popup = PopupFactory.getSharedInstance().getPopup(point.component, content, at.x, at.y).also { it.show() }
  }

  fun cancel() {
    popup?.hide()
    popup = null
    if (shownAt != null) factory.closed(this)
    shownAt = null
  }
}
