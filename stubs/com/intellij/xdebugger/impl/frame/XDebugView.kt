// Stand-in for the host platform: a view of a debugger tab, told of the session's events. A clear it
// is asked for runs a moment later, unless cancelled first (a resume followed at once by a pause).
package com.intellij.xdebugger.impl.frame

import com.intellij.openapi.Disposable
import com.intellij.xdebugger.XDebugSession
import javax.swing.JComponent
import javax.swing.Timer

abstract class XDebugView : Disposable {
  enum class SessionEvent { PAUSED, BEFORE_RESUME, RESUMED, STOPPED, FRAME_CHANGED, SETTINGS_CHANGED }

  private val clearTimer = Timer(CLEAR_DELAY_MILLIS) { clear() }.apply { isRepeats = false }

  abstract fun getMainComponent(): JComponent

  abstract fun processSessionEvent(event: SessionEvent, session: XDebugSession)

  abstract fun clear()

  protected fun requestClear() = clearTimer.restart()

  protected fun cancelClear() = clearTimer.stop()

  private companion object {
    const val CLEAR_DELAY_MILLIS = 100
  }
}
