/*
 * Function object that looks up an edge's target in the captured bounds map, giving null when the
 * target has no entry.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.Edge2
import app.reflect.Node2

class CenterSubtreeChildrenBounds(private val nodeBounds: Map<Node2, Double>) : Function1<Edge2, Double?>  {
    override fun invoke(edge: Edge2): Double? {
                    return nodeBounds[edge.target()]
                }
}
