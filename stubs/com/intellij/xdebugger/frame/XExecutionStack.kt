// Stand-in for the host platform: a thread's stack, whose frames the debugger computes into a container.
package com.intellij.xdebugger.frame

abstract class XExecutionStack(val displayName: String) {
  abstract fun computeStackFrames(firstFrameIndex: Int, container: XStackFrameContainer)

  interface XStackFrameContainer {
    fun addStackFrames(stackFrames: List<XStackFrame>, last: Boolean)

    fun errorOccurred(errorMessage: String)

    fun isObsolete(): Boolean = false
  }
}
