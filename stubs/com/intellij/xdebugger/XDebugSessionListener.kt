// Stand-in for the host platform: hears a debug session pause, resume and stop.
package com.intellij.xdebugger

interface XDebugSessionListener {
  fun sessionPaused() {}

  fun beforeSessionResume() {}

  fun sessionResumed() {}

  fun sessionStopped() {}
}
