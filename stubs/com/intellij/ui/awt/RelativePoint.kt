// Stand-in for the host platform: a point in the coordinates of a component.
package com.intellij.ui.awt

import java.awt.Component
import java.awt.Point
import java.awt.event.MouseEvent

class RelativePoint(val component: Component, val point: Point) {
  /** The point of a mouse event, in the coordinates of the event's component. */
  constructor(event: MouseEvent) : this(event.component, event.point)
}
