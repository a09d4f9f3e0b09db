/*
 * Step function for a generator of one node's subtree profile, as (vertical extent, horizontal
 * position) pairs for the left or right side. The counter in state carries progress across calls:
 * 0 gives the node's own shape, 1 the link to the edge child, and every later call reads from the
 * iterator stored in finalIterator. Both refs are shared with the caller and must start at 0 and
 * null. Children's profiles come from StackTreeLayouter.getProfile through GetProfileElement and
 * are folded pairwise with mergeProfiles.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.Node2
import kotlin.jvm.internal.Ref
import layout.Graph2

// Yields the node's own extent, then the link to its first (or last) child, then the merged profiles of all children.
class GetProfileSequence(
    private val state: Ref.IntRef,
    private val graph: Graph2,
    private val node: Node2,
    private val left: Boolean,
    private val finalIterator: Ref.ObjectRef<Iterator<Pair<Double, Double>>?>,
    private val layouter: StackTreeLayouter
) : Function0<Pair<Double, Double>?>  {
    override fun invoke(): Pair<Double, Double>? {
            when (state.element) {
                0 -> {
                    state.element = 1
                    val shape = graph.getShape(node)
                    // The left profile uses the shape's left x and the right profile its right x,
                    // so x=10 and width=40 give 10 or 50.
                    val offset = if (left) 0.0 else shape.width
                    return shape.height to shape.x + offset
                }
                1 -> {
                    state.element = 2

                    // With no out-edges this returns null and the counter stays at 2.
                    val edgeCursor = node.outEdges()
                    val edge = when {
                        !edgeCursor.hasEdge() -> {
                            return null
                        }
                        left -> edgeCursor.edge()
                        else -> {
                            // The last out-edge in order reaches the last child.
                            node.outEdges().asSequence().last()
                        }
                    }
                    val sourceShape = graph.getShape(edge.source())
                    val targetShape = graph.getShape(edge.target())
                    val edges = graph.getNodeEdges(edge)
                    // The first value is sourceShape.y minus the target's bottom: source y=100,
                    // target y=40, height=30 give 30. The second is the target's horizontal center
                    // plus the edge spacing gap.
                    return sourceShape.y - targetShape.y - targetShape.height to targetShape.x + targetShape.width / 2 + edges.spacing.gap
                }
                else -> {
                    // The merged children's profile is built once and then drained one pair per
                    // call.
                    if (finalIterator.element == null) {
                        finalIterator.element = node.outEdges().asSequence()
                            .map(GetProfileElement(layouter, graph, left))
                            .reduce(mergeProfiles@{ first, second ->
                                layouter.mergeProfiles(first, second, left)
                            })
                            .iterator()
                    }
                    return finalIterator.element?.let { iterator ->
                        if (iterator.hasNext()) iterator.next() else null
                    }
                }
            }
        }
}
