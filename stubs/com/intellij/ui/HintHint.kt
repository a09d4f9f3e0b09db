// Stand-in for the host platform: where and how a hint is to show: the component and point it belongs to and its placing.
package com.intellij.ui

import com.intellij.openapi.ui.popup.Balloon
import java.awt.Component
import java.awt.Point

class HintHint(val originalComponent: Component, val originalPoint: Point) {
  var preferredPosition: Balloon.Position = Balloon.Position.below
    private set
  var isAwtTooltip = false
    private set
  var isShowImmediately = false
    private set
  var calloutShift = 0
    private set

  fun setPreferredPosition(position: Balloon.Position) = apply { preferredPosition = position }

  fun setAwtTooltip(awtTooltip: Boolean) = apply { isAwtTooltip = awtTooltip }

  fun setShowImmediately(showImmediately: Boolean) = apply { isShowImmediately = showImmediately }

  fun setCalloutShift(shift: Int) = apply { calloutShift = shift }
}
