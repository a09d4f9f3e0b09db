package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.xdebugger.frame.XExecutionStack

/**
 * A thread's execution stack with the thread id its debugger gives it.
 */
data class StackWithId(val stack: XExecutionStack, val threadId: Long)
