package com.intellij.xdebugger.impl.parallelStacks

/**
 * What one node of the view shows: a run of frames shared by the same stacks (innermost call
 * first), the thread ids of the branches above it, and the thread that is active in the session.
 */
class MultipleFramesNode(val activeThreadId: Long,
                         val stacks: List<StackWithId>,
                         val children: List<Long>,
                         val frames: List<FrameInfo>) {
  /** The node that holds the active thread's top frame: the active thread passes through it and goes no further. */
  val isLastActiveNode: Boolean
    get() = stacks.any { it.threadId == activeThreadId } && activeThreadId !in children
}
