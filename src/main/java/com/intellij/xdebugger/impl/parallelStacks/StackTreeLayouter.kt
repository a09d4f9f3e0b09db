package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.ui.scale.JBUIScale.scale
import g.E.V
import g.E.n4
import app.reflect.E
import app.reflect.k
import app.geom.Point2
import app.diagram.layout.P
import kotlin.jvm.internal.Ref
import kotlin.math.max

private val HORIZONTAL_DISTANCE = scale(10)
private val VERTICAL_DISTANCE = scale(10)
private const val MAXIMUM_SLOPE = 1 / 2.5

class StackTreeLayouter(
  private val referenceGraph: P,
  private val predefinedOrder: MutableMap<Long, Int>,
  private val collapseTree: Boolean
) : n4 {

  override fun canLayout(graph: V) = true

  override fun doLayout(graph: V) {
    // first throws if no node matches.
    val root = graph.g_21().asSequence().first { it.B_4().g() == 0 }
    val es = referenceGraph.g_19()
    val subtreePriority = HashMap<E, Double>()
    getSubtreePriority(es, subtreePriority, root)

    for (node in graph.g_21().asSequence()) {
      node.g { o1: Any?, o2: Any? ->
        compareSubtrees(es, subtreePriority, o1, o2)
      }
    }

    // Children were sorted with the previous map; it is then refilled in the new leaf order so the
    // next layout keeps thread order stable.
    predefinedOrder.clear()
    val ref = Ref.IntRef()
    orderThreadIds(es, ref, root)

    layoutSubtree(graph, root, 0.0, 0.0)
    val nodeBounds = mutableMapOf<E, Double>()
    computeSubtreeBounds(graph, root, nodeBounds)
    centerSubtree(graph, root, nodeBounds, 0.0)

    routeEdges(graph)
    normalizeSlope(graph, root, 0.0)

    routeEdges(graph)
    if (collapseTree) {
      collapseChildren(graph, root)
      routeEdges(graph)
      normalizeSlope(graph, root, 0.0)
      routeEdges(graph)
    }
  }

  private fun layoutSubtree(graph: V, root: E, startX: Double, startY: Double): Double {
    val rootCoord = graph.g_37(root)
    rootCoord.n(startX, startY)
    var nextChildLocation = startX
    for (child in root.g_7().asSequence().map { it.n_4() }) {
      val height = graph.g_37(child).B()
      nextChildLocation = layoutSubtree(graph, child, nextChildLocation, startY - (height + VERTICAL_DISTANCE))
    }
    // Returns the next free x, never less than this node's width plus the gap.
    return max(nextChildLocation, startX + rootCoord.n_6() + HORIZONTAL_DISTANCE)
  }

  private fun computeSubtreeBounds(graph: V, root: E, nodeBounds: MutableMap<E, Double>): Double {
    val rootCoord = graph.g_37(root)
    val childrenBounds = root.g_7().asSequence().map {
      computeSubtreeBounds(graph, it.n_4(), nodeBounds)
    }.toList()
    val width =
      max(rootCoord.n_6(), childrenBounds.sum() + HORIZONTAL_DISTANCE * (childrenBounds.size - 1))
    nodeBounds[root] = width
    return width
  }

  private fun centerSubtree(graph: V, root: E, nodeBounds: Map<E, Double>, startX: Double) {
    val childrenBounds = root.g_7().asSequence().mapNotNull { nodeBounds[it.n_4()] }.toList()
    val childrenWidth = childrenBounds.sum() + HORIZONTAL_DISTANCE * Integer.max(0, childrenBounds.size - 1)
    val children = root.g_7().asSequence().map { it.n_4() }.toList()
    var offsetFromParent = 0.0
    val rootCoord = graph.g_37(root)
    if (children.size > 1) {
      val firstChildWidth = nodeBounds[children.first()] ?: 0.0
      val lastChildWidth = nodeBounds[children.last()] ?: 0.0
      // Centers the parent between the first and last child centers. Example: first 40, last 20,
      // childrenWidth 100 gives (20 + 90) / 2 = 55.
      var extraWidth = (firstChildWidth / 2 - lastChildWidth / 2 + childrenWidth) / 2
      rootCoord.n(startX + extraWidth - rootCoord.n_6() / 2, rootCoord.g_8())
    } else if (children.size == 1) {
      if (childrenWidth >= rootCoord.n_6()) {
        rootCoord.n(startX + childrenWidth / 2 - rootCoord.n_6() / 2, rootCoord.g_8())
      }
      else {
        // An only child narrower than its parent is shifted to sit centered under it.
        offsetFromParent = (rootCoord.n_6() - childrenWidth) / 2
        rootCoord.n(startX, rootCoord.g_8())
      }
    } else {
      rootCoord.n(startX, rootCoord.g_8())
    }
    var nextChildLocation = startX + offsetFromParent
    for (child in children) {
      centerSubtree(graph, child, nodeBounds, nextChildLocation)
      nextChildLocation += (nodeBounds[child] ?: 0.0) + HORIZONTAL_DISTANCE
    }
  }

  // Attaches each edge to the sides of its nodes so that it points towards the other node's center
  private fun routeEdges(graph: V) {
    for (node in graph.g_21().asSequence()) {
      for (edge in node.g_7().asSequence()) {
        val nodeEdges = graph.g_39(edge)
        val t = graph.g_37(edge.n_4())
        val s = graph.g_37(edge.g_6())
        // dy is the vertical distance between the two centers; with children placed above their
        // parent it is positive for a parent-to-child edge.
        val dy = s.g_8() + s.B() / 2 - t.g_8() - t.B() / 2
        val sx = s.s() + s.n_6() / 2
        val tx = t.s() + t.n_6() / 2
        // Edges whose source center falls outside the target's diagonals, extended to dy, attach
        // at a bottom corner; otherwise at the crossing on the bottom side. Example: width 100,
        // height 20, dy 60 gives ±300, and an offset of (sx - tx) / 6.
        val targetLeft = tx - t.n_6() / t.B() * dy
        val targetRight = tx + t.n_6() / t.B() * dy
        if (sx < targetLeft) {
          nodeEdges.n(Point2(-t.n_6() / 2, t.B() / 2))
        }
        else if (sx > targetRight) {
          nodeEdges.n(Point2(t.n_6() / 2, t.B() / 2))
        }
        else {
          nodeEdges.n(Point2((sx - tx) * t.B() / (2 * dy), t.B() / 2))
        }

        val startX = tx + nodeEdges.g_5().g
        // dx is measured to the target's attachment point, not its center, so the source end aims
        // at where the target end was placed.
        val dx = dy - nodeEdges.g_5().B
        val sourceLeft = sx - s.n_6() / s.B() * dx
        val sourceRight = sx + s.n_6() / s.B() * dx
        if (startX > sourceRight) {
          nodeEdges.g(Point2(s.n_6() / 2, -s.B() / 2))
        }
        else if (startX < sourceLeft) {
          nodeEdges.g(Point2(-s.n_6() / 2, -s.B() / 2))
        }
        else {
          nodeEdges.g(Point2((startX - sx) * s.B() / (2 * dx), -s.B() / 2))
        }
      }
    }
  }

  // Moves subtrees further away when edges to the outermost children would be too flat
  private fun normalizeSlope(graph: V, node: E, yOffset: Double) {
    val children = node.g_7().asSequence().map { it.n_4() }.toList()
    val nodeCoord = graph.g_37(node)
    var newOffset = 0.0
    if (children.size > 1) {
      val leftChild = graph.g_37(children.first())
      val rightChild = graph.g_37(children.last())
      val dx = (rightChild.s() + rightChild.n_6() / 2 - leftChild.s() - leftChild.n_6() / 2).toDouble()
      val dy = (nodeCoord.g_8() + nodeCoord.B() / 2 - leftChild.g_8() - leftChild.B()).toDouble()
      // Example: dx 200, dy 50 gives slope 2, newOffset 200, and the new dy of 250 gives exactly
      // 0.4.
      val slope = dx / (2 * dy)
      if (slope > MAXIMUM_SLOPE) {
        newOffset = dy * slope / MAXIMUM_SLOPE - dy
      }
    }
    // Children are handled before this node moves, so every level measures dy on unshifted
    // coordinates; only the extra newOffset changes the relative gap.
    for (child in children) {
      normalizeSlope(graph, child, yOffset + newOffset)
    }
    nodeCoord.n(nodeCoord.s(), nodeCoord.g_8() - yOffset)
  }

  // Left or right contour of a subtree as (vertical extent, horizontal bound) steps, starting at the subtree root
  private fun getProfile(graph: V, node: E, left: Boolean): Sequence<Pair<Double, Double>> {
    var step = 0
    var childrenProfile: Iterator<Pair<Double, Double>>? = null
    // The first step is the node itself; the children's merged contour is built lazily once and
    // cached.
    return generateSequence {
      if (step++ == 0) {
        val coord = graph.g_37(node)
        Pair(coord.B() + VERTICAL_DISTANCE, if (left) coord.s() else coord.s() + coord.n_6())
      }
      else {
        val profile = childrenProfile
          ?: node.g_7().asSequence()
            .map { getProfile(graph, it.n_4(), left) }
            .reduceOrNull { merged, next -> mergeProfiles(merged, next, left) }
            .orEmpty()
            .iterator()
            .also { childrenProfile = it }
        if (profile.hasNext()) profile.next() else null
      }
    }
  }

  // Combines two contours step by step, keeping the outermost bound on the requested side
  private fun mergeProfiles(left: Sequence<Pair<Double, Double>>, right: Sequence<Pair<Double, Double>>, isLeft: Boolean): Sequence<Pair<Double, Double>> {
    val leftList = left.toList()
    val rightList = right.toList()
    val leftIter = leftList.listIterator()
    val rightIter = rightList.listIterator()
    var leftStep: Pair<Double, Double>? = null
    var rightStep: Pair<Double, Double>? = null
    return generateSequence {
      run {
        val l = leftStep ?: (if (leftIter.hasNext()) leftIter.next() else return@run null).also { leftStep = it }
        val r = rightStep ?: (if (rightIter.hasNext()) rightIter.next() else return@run null).also { rightStep = it }
        val pos: Double
        // The shorter step is emitted and the rest of the longer one carried over; once either
        // side ends, the other's remaining steps pass through unchanged.
        if (l.first < r.first) {
          pos = l.first
          rightStep = Pair(r.first - l.first, r.second)
          leftStep = null
        }
        else {
          pos = r.first
          leftStep = Pair(l.first - r.first, l.second)
          rightStep = null
        }
        val remainingStep: Pair<Double, Double>
        if (isLeft && l.second < r.second || !isLeft && l.second > r.second) {
          remainingStep = Pair(pos, l.second)
        }
        else {
          remainingStep = Pair(pos, r.second)
        }
        remainingStep
      }
      ?: leftStep?.also { leftStep = null }
      ?: rightStep?.also { rightStep = null }
      ?: (if (leftIter.hasNext()) leftIter.next() else null)
      ?: (if (rightIter.hasNext()) rightIter.next() else null)
    }
  }

  // Horizontal gaps between the right contour of one subtree and the left contour of the next one
  private fun profilesDistance(left: Sequence<Pair<Double, Double>>, right: Sequence<Pair<Double, Double>>): Sequence<Double> {
    val leftIterator = left.iterator()
    val rightIterator = right.iterator()
    if (!leftIterator.hasNext()) return sequenceOf()
    var (leftEnd, leftX) = leftIterator.next()
    // rightEnd starts at 0, so the first call always reads the first right step.
    var (rightEnd, rightX) = 0.0 to 0.0
    return generateSequence {
      if (rightEnd < leftEnd) {
        if (!rightIterator.hasNext()) return@generateSequence null
        val (height, x) = rightIterator.next()
        rightEnd += height
        rightX = x
      }
      else {
        if (!leftIterator.hasNext()) return@generateSequence null
        val (height, x) = leftIterator.next()
        leftEnd += height
        leftX = x
      }
      rightX - leftX
    }
  }

  private fun shiftSubtree(graph: V, node: E, offset: Double) {
    val coord = graph.g_37(node)
    coord.n(coord.s() + offset, coord.g_8())
    for (e in node.g_7().asSequence()) {
      val c = e.n_4()
      shiftSubtree(graph, c, offset)
    }
  }

  // Pulls sibling subtrees together as far as their contours allow, keeping them centered
  private fun collapseChildren(graph: V, node: E) {
    val children = node.g_7().asSequence().map { it.n_4() }.toList()
    if (children.isEmpty()) return
    // Children are collapsed first so their contours reflect final positions.
    for (c in children) {
      collapseChildren(graph, c)
    }
    val childrenDistance = ArrayList<Double>()
    for (i in 1 until children.size) {
      val pLeft = children[i - 1]
      val pRight = children[i]
      val profileLeft = getProfile(graph, pLeft, false)
      val profileRight = getProfile(graph, pRight, true)
      childrenDistance.add(profilesDistance(profileLeft, profileRight).minOrNull() ?: 0.0)
    }
    val coords = DoubleArray(children.size)
    for (i in 1 until children.size) {
      // Each child moves left by the accumulated surplus over HORIZONTAL_DISTANCE, leaving exactly
      // that gap where contours come closest.
      coords[i] = coords[i - 1] + childrenDistance[i - 1] - HORIZONTAL_DISTANCE
    }
    // Example: gaps 30 and 50 give coords 0, 20, 60, delta 30 and shifts 30, 10, -30, so the
    // first-to-last midpoint stays put.
    val delta = coords[children.size - 1] * 0.5
    for (i in children.indices) {
      shiftSubtree(graph, children[i], delta - coords[i])
    }
  }

  private fun getSubtreePriority(
    es: Array<E>,
    subtreePriority: HashMap<E, Double>,
    e: E,
  ): Double {
    val childPriority = e.g_7().asSequence().map {
      getSubtreePriority(es, subtreePriority, it.n_4())
    }.maxOrNull() ?: 0.0
    // A node's priority is its own frames' weight sum plus its highest-priority child subtree.
    val d = (referenceGraph.g_49(es[e.s()]) as? FrameRealizer)?.data?.frames?.map { it.priorityWeight }?.sum() ?: 0.0
    val priority = d + childPriority
    subtreePriority[e] = priority
    return priority
  }

  private fun compareSubtrees(
    es: Array<E>,
    subtreePriority: HashMap<E, Double>,
    o1: Any?,
    o2: Any?,
  ): Int {
    // Anything not a k compares as equal.
    val nodeInfo1 = (o1 as? k)?.n_4() ?: return 0
    val nodeInfo2 = (o2 as? k)?.n_4() ?: return 0
    val data1 = (referenceGraph.g_49(es[nodeInfo1.s()]) as? FrameRealizer)?.data
    val data2 = (referenceGraph.g_49(es[nodeInfo2.s()]) as? FrameRealizer)?.data
    if (data1 != null && data2 != null) {
      val pti1 = predefinedOrder[data1.stacks.first().threadId] ?: 0
      val pti2 = predefinedOrder[data2.stacks.first().threadId] ?: 0
      if (pti1 != pti2) return pti1.compareTo(pti2)
    }
    val p1 = subtreePriority[nodeInfo1] ?: 0.0
    val p2 = subtreePriority[nodeInfo2] ?: 0.0
    // Negated so higher priority sorts first.
    return -p1.compareTo(p2)
  }

  private fun orderThreadIds(es: Array<E>, ref: Ref.IntRef, e: E) {
    // Only leaves get numbers; all threads of one leaf share a number, and leaves without frame
    // data consume none.
    if (e.g_7().g() == 0) {
      val data = (referenceGraph.g_49(es[e.s()]) as? FrameRealizer)?.data
      if (data != null) {
        for (si in data.stacks) {
          predefinedOrder[si.threadId] = ref.element
        }
        ref.element++
      }
    }
    else {
      for (c in e.g_7().asSequence().map { it.n_4() }) {
        orderThreadIds(es, ref, c)
      }
    }
  }
}
