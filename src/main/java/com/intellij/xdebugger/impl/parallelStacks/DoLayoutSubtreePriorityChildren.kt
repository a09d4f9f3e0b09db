/*
 * Function object that maps an out-edge to its target's subtree priority, handing the layouter the
 * captured node array and priority map on each call.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.Edge2
import app.reflect.Node2

class DoLayoutSubtreePriorityChildren(
    private val layouter: StackTreeLayouter,
    private val referenceNodeArray: Array<Node2>,
    private val subtreePriority: HashMap<Node2, Double>
) : Function1<Edge2, Double>  {
    override fun invoke(edge: Edge2): Double {
                    return layouter.getSubtreePriority(referenceNodeArray, subtreePriority, edge.target())
                }
}
