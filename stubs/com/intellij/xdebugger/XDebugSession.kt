// Stand-in for the host platform: a debug session. The debugger stops it with a suspend context
// (positionReached), lets it run again (resume) or ends it (stop); its listeners hear of each.
package com.intellij.xdebugger

import com.intellij.xdebugger.frame.XSuspendContext
import java.util.concurrent.CopyOnWriteArrayList

open class XDebugSession {
  private val listeners = CopyOnWriteArrayList<XDebugSessionListener>()

  var suspendContext: XSuspendContext? = null
    private set

  val isSuspended: Boolean
    get() = suspendContext != null

  fun addSessionListener(listener: XDebugSessionListener) {
    listeners.add(listener)
  }

  fun removeSessionListener(listener: XDebugSessionListener) {
    listeners.remove(listener)
  }

  fun positionReached(context: XSuspendContext) {
    suspendContext = context
    listeners.forEach { it.sessionPaused() }
  }

  fun resume() {
    listeners.forEach { it.beforeSessionResume() }
    suspendContext = null
    listeners.forEach { it.sessionResumed() }
  }

  fun stop() {
    suspendContext = null
    listeners.forEach { it.sessionStopped() }
  }
}
