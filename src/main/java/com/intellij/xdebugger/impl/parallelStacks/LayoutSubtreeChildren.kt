/*
 * Function object that maps an edge to its target node, for subtree layout.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.Edge2
import app.reflect.Node2

object LayoutSubtreeChildren : Function1<Edge2, Node2>  {
    override fun invoke(edge: Edge2): Node2 {
                return edge.target()
            }
}
