// Stand-in for the host platform: a frame of a thread's stack, as a language debugger gives it.
package com.intellij.xdebugger.frame

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes

abstract class XStackFrame {
  /** What frames of the same place have in common (null: only the frame itself). */
  open val equalityObject: Any?
    get() = null

  /** Writes the frame's text into the component. */
  open fun customizePresentation(component: SimpleColoredComponent) {
    component.append(toString(), SimpleTextAttributes.REGULAR_ATTRIBUTES)
  }
}
