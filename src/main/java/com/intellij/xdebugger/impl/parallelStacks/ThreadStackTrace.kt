package com.intellij.xdebugger.impl.parallelStacks

/**
 * The frames of one thread, top frame first.
 */
data class ThreadStackTrace(val stack: StackWithId, val trace: Iterable<FrameInfo>)
