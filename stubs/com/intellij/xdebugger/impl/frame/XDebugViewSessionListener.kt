// Stand-in for the host platform: hands a debug view the events of a session.
package com.intellij.xdebugger.impl.frame

import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.XDebugSessionListener
import com.intellij.xdebugger.impl.frame.XDebugView.SessionEvent

class XDebugViewSessionListener private constructor(private val view: XDebugView, private val session: XDebugSession) : XDebugSessionListener {
  override fun sessionPaused() = view.processSessionEvent(SessionEvent.PAUSED, session)

  override fun beforeSessionResume() = view.processSessionEvent(SessionEvent.BEFORE_RESUME, session)

  override fun sessionResumed() = view.processSessionEvent(SessionEvent.RESUMED, session)

  override fun sessionStopped() = view.processSessionEvent(SessionEvent.STOPPED, session)

  companion object {
    @JvmStatic
    fun attach(view: XDebugView, session: XDebugSession) {
      // The listener stays on the session after the view is disposed, while IntelliJ removes it
      // when the view is disposed.
      session.addSessionListener(XDebugViewSessionListener(view, session))
    }
  }
}
