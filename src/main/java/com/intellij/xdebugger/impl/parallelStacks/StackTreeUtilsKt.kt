/*
 * Merges thread stack traces into a prefix tree rooted at a frame-less node, where each node
 * records every stack passing through it.
 */
package com.intellij.xdebugger.impl.parallelStacks

/**
 * A null is appended to each frame list so its last entry matches the root's null frame, and the
 * list is walked from its end.
 */
fun List<ThreadStackTrace>.toStackTreeNode(): StackTreeNode {
  return StackTreeNode().apply {
    forEach { (id, frames) ->
      addStackPath(this, id, frames.toMutableList<FrameInfo?>().apply { add(null) })
    }
  }
}

private fun addStackPath(start: StackTreeNode, stack: StackWithId, frames: MutableList<FrameInfo?>) {
  var node = start
  while (frames.isNotEmpty()) {
    // Frames [a, b] become [a, b, null]: the root takes the stack, then the child for b, then the
    // child for a below it.
    check(frames.last() == node.frame) { "Frame must be the same as the frame of tree node (${node.frame} != ${frames.last()})" }
    node.apply {
      stacks.add(stack)
      if (frames.last()?.isTopFrame == true) {
        frame?.isTopFrame = true
      }
    }
    frames.removeAt(frames.lastIndex)
    // Stops once the last frame is consumed, so no empty child is created.
    if (frames.isEmpty()) return
    val frame = frames.last()!!
    val newNode = StackTreeNode(frame = frame)
    // A frame already seen under this node reuses that child, so traces sharing frames share
    // nodes.
    val existingNode = node.next[frame]
    if (existingNode == null) {
      node.next[frame] = newNode
      node = newNode
    }
    else {
      node = existingNode
    }
  }
}
