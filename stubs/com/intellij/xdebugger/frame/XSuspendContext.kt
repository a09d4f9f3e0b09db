// Stand-in for the host platform: the state of a suspended program: its active stack and all its stacks.
package com.intellij.xdebugger.frame

abstract class XSuspendContext {
  open val activeExecutionStack: XExecutionStack?
    get() = null

  abstract fun computeExecutionStacks(container: XExecutionStackContainer)

  interface XExecutionStackContainer {
    fun addExecutionStack(executionStacks: List<XExecutionStack>, last: Boolean)

    fun errorOccurred(errorMessage: String)

    fun isObsolete(): Boolean = false
  }
}
