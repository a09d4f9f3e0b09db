package com.intellij.xdebugger.impl.parallelStacks

/**
 * A node of the merged stack tree: a frame (null at the root), the stacks that pass through it and
 * the next frames above it, by frame, in the order they were first seen.
 */
class StackTreeNode(val frame: FrameInfo? = null) {
  val stacks: MutableList<StackWithId> = ArrayList()
  /**
   * Keyed by FrameInfo's equals and hashCode, which decide which frames share a child.
   */
  val next: MutableMap<FrameInfo, StackTreeNode> = LinkedHashMap()
}
