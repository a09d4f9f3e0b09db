package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.xdebugger.frame.XExecutionStack
import com.intellij.xdebugger.frame.XStackFrame

/**
 * A frame of a thread's stack as the tree holds it. Two infos are equal when their frames stand for
 * the same place (the frames' equality objects are equal), whatever thread they come from, so the
 * frames that threads share merge into one tree node.
 */
open class FrameInfo(val frame: XStackFrame, val stack: XExecutionStack, var isTopFrame: Boolean) {
  /** How much this frame weighs when sibling subtrees are ordered: heavier subtrees come first. */
  open val priorityWeight: Double
    get() = 1.0

  private val key: Any
    get() = frame.equalityObject ?: frame

  /**
   * Only the key counts. The stack and isTopFrame play no part, so frames from different threads
   * can be equal.
   */
  override fun equals(other: Any?): Boolean = other is FrameInfo && key == other.key

  /**
   * Hashes the same key as equals, so equal infos share a bucket.
   */
  override fun hashCode(): Int = key.hashCode()

  override fun toString(): String = key.toString()
}
