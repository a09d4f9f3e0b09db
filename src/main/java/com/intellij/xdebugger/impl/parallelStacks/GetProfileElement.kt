/*
 * Function object that maps an out-edge to the profile sequence of its target subtree, using the
 * captured graph and the side chosen by left.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.Edge2
import layout.Graph2
import kotlin.sequences.Sequence

class GetProfileElement(
    private val layouter: StackTreeLayouter,
    private val graph: Graph2,
    private val left: Boolean
) : Function1<Edge2, Sequence<Pair<Double, Double>>>  {
    override fun invoke(edge: Edge2): Sequence<Pair<Double, Double>> {
                    return layouter.getProfile(graph, edge.target(), left)
                }
}
