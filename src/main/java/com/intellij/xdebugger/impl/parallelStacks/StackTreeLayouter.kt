/*
 * Lays out a call-stack tree from the bottom up: the root sits lowest and each node's children
 * form a row above it. doLayout first sorts every node's out-edges, using the thread order that
 * predefinedOrder kept from the previous run and then the heaviest frame weight. It then renumbers
 * predefinedOrder from the new leaf order. y comes from layoutSubtree and x from
 * computeSubtreeBounds plus centerSubtree; normalizeSlope then lifts subtrees whose outer edges
 * are too flat. routeEdges refreshes edge ports after each move, and with collapseTree set,
 * collapseChildren packs siblings using contours built from those ports.
 */
package com.intellij.xdebugger.impl.parallelStacks

import com.intellij.ui.scale.JBUIScale.scale
import layout.Graph2
import layout.Layouter2
import app.reflect.Node2
import app.reflect.Edge2
import app.geom.Point2
import app.diagram.layout.Graph2D
import kotlin.jvm.internal.Ref
import kotlin.math.max

/**
 * Gap kept between sibling subtrees, and the space layoutSubtree reserves after each node; scaled
 * by the UI scale.
 */
private val HORIZONTAL_DISTANCE = scale(10)
/**
 * Vertical gap between a node's top and the bottoms of its children.
 */
private val VERTICAL_DISTANCE = scale(10)
/**
 * Largest allowed horizontal run per unit of drop (0.4) from a node's center to its outermost
 * child's center.
 */
private const val MAXIMUM_SLOPE = 1 / 2.5

/**
 * Node data is looked up in referenceGraph by node index, so each laid-out node must share its
 * index with its counterpart there. predefinedOrder is read and then rewritten on every doLayout
 * call, so the caller's map carries sibling order into the next layout.
 */
class StackTreeLayouter(
  private val referenceGraph: Graph2D,
  private val predefinedOrder: MutableMap<Long, Int>,
  private val collapseTree: Boolean
) : Layouter2 {

  override fun canLayout(graph: Graph2) = true

  override fun doLayout(graph: Graph2) {
    // first throws NoSuchElementException if every node has an incoming edge.
    val root = graph.nodes().asSequence().first { it.inDegree() == 0 }
    val es = referenceGraph.nodeArray()
    val subtreePriority = HashMap<Node2, Double>()
    getSubtreePriority(es, subtreePriority, root)

    for (node in graph.nodes().asSequence()) {
      // Sorting runs before predefinedOrder is cleared, so it uses the numbers left by the
      // previous call.
      node.sortOutEdges { o1: Any?, o2: Any? ->
        compareSubtrees(es, subtreePriority, o1, o2)
      }
    }

    // Renumbering happens after sorting: orderThreadIds walks edges in their new order, so the
    // next call keeps this leaf order.
    predefinedOrder.clear()
    val ref = Ref.IntRef()
    orderThreadIds(es, ref, root)

    // Sets the final y values; centerSubtree below replaces every x set here.
    layoutSubtree(graph, root, 0.0, 0.0)
    val nodeBounds = mutableMapOf<Node2, Double>()
    computeSubtreeBounds(graph, root, nodeBounds)
    centerSubtree(graph, root, nodeBounds, 0.0)

    routeEdges(graph)
    normalizeSlope(graph, root, 0.0)

    // Ports must be current here because getProfile reads edge end ports when collapseChildren
    // measures contours.
    routeEdges(graph)
    if (collapseTree) {
      // Collapsing narrows the spread of siblings, so slopes and ports are recomputed afterwards.
      collapseChildren(graph, root)
      routeEdges(graph)
      normalizeSlope(graph, root, 0.0)
      routeEdges(graph)
    }
  }

  /**
   * Places root's top-left at (startX, startY) and each child so its bottom lies VERTICAL_DISTANCE
   * above startY, giving siblings a shared bottom line. Returns where the next sibling may start;
   * for example, a root of width 50 at x 0 with one leaf of width 20 gives max(30, 60) = 60.
   */
  private fun layoutSubtree(graph: Graph2, root: Node2, startX: Double, startY: Double): Double {
    val rootCoord = graph.getShape(root)
    rootCoord.setLocation(startX, startY)
    var nextChildLocation = startX
    for (child in root.outEdges().asSequence().map { it.target() }) {
      val height = graph.getShape(child).height
      nextChildLocation = layoutSubtree(graph, child, nextChildLocation, startY - (height + VERTICAL_DISTANCE))
    }
    return max(nextChildLocation, startX + rootCoord.width + HORIZONTAL_DISTANCE)
  }

  /**
   * A leaf gets its own width because the gap term turns negative. Example: children 40 and 60
   * with a gap of 10 under a root of width 80 give max(80, 110) = 110.
   */
  private fun computeSubtreeBounds(graph: Graph2, root: Node2, nodeBounds: MutableMap<Node2, Double>): Double {
    val rootCoord = graph.getShape(root)
    val childrenBounds = root.outEdges().asSequence().map {
      computeSubtreeBounds(graph, it.target(), nodeBounds)
    }.toList()
    val width =
      max(rootCoord.width, childrenBounds.sum() + HORIZONTAL_DISTANCE * (childrenBounds.size - 1))
    nodeBounds[root] = width
    return width
  }

  /**
   * Gives each subtree the slot from startX to startX plus its bound and sets only x. With several
   * children, the root's center goes midway between the first and last slot centers: slots 40 and
   * 60 give extraWidth (20 - 30 + 110) / 2 = 50, midway between 20 and 80. A single narrower child
   * is shifted to sit centered on the root.
   */
  private fun centerSubtree(graph: Graph2, root: Node2, nodeBounds: Map<Node2, Double>, startX: Double) {
    val childrenBounds = root.outEdges().asSequence().mapNotNull { nodeBounds[it.target()] }.toList()
    val childrenWidth = childrenBounds.sum() + HORIZONTAL_DISTANCE * Integer.max(0, childrenBounds.size - 1)
    val children = root.outEdges().asSequence().map { it.target() }.toList()
    var offsetFromParent = 0.0
    val rootCoord = graph.getShape(root)
    if (children.size > 1) {
      val firstChildWidth = nodeBounds[children.first()] ?: 0.0
      val lastChildWidth = nodeBounds[children.last()] ?: 0.0
      var extraWidth = (firstChildWidth / 2 - lastChildWidth / 2 + childrenWidth) / 2
      rootCoord.setLocation(startX + extraWidth - rootCoord.width / 2, rootCoord.y)
    } else if (children.size == 1) {
      if (childrenWidth >= rootCoord.width) {
        rootCoord.setLocation(startX + childrenWidth / 2 - rootCoord.width / 2, rootCoord.y)
      }
      else {
        offsetFromParent = (rootCoord.width - childrenWidth) / 2
        rootCoord.setLocation(startX, rootCoord.y)
      }
    } else {
      rootCoord.setLocation(startX, rootCoord.y)
    }
    // Child slots follow each other left to right in the sorted edge order.
    var nextChildLocation = startX + offsetFromParent
    for (child in children) {
      centerSubtree(graph, child, nodeBounds, nextChildLocation)
      nextChildLocation += (nodeBounds[child] ?: 0.0) + HORIZONTAL_DISTANCE
    }
  }

  // Attaches each edge to the sides of its nodes so that it points towards the other node's center
  private fun routeEdges(graph: Graph2) {
    // Ports are offsets from node centers; the target is the child above and the source is the
    // parent below.
    for (node in graph.nodes().asSequence()) {
      for (edge in node.outEdges().asSequence()) {
        val t = graph.getShape(edge.target())
        val s = graph.getShape(edge.source())
        val dy = s.y + s.height / 2 - t.y - t.height / 2
        val sx = s.x + s.width / 2
        val tx = t.x + t.width / 2
        // The line between the centers leaves through the child's bottom edge only while sx lies
        // in this range; outside it the port snaps to a bottom corner.
        val targetLeft = tx - t.width / t.height * dy
        val targetRight = tx + t.width / t.height * dy
        if (sx < targetLeft) {
          graph.setTargetPort(edge, Point2(-t.width / 2, t.height / 2))
        }
        else if (sx > targetRight) {
          graph.setTargetPort(edge, Point2(t.width / 2, t.height / 2))
        }
        else {
          // Crossing point on the bottom edge: (sx - tx) scaled by (height / 2) / dy. Example: 40,
          // height 20 and dy 80 give 5.
          graph.setTargetPort(edge, Point2((sx - tx) * t.height / (2 * dy), t.height / 2))
        }

        // The source port aims at the target port, not the child's center; dx here is the vertical
        // distance from the parent's center to that port.
        val startX = tx + graph.endPortOf(edge).x
        val dx = dy - graph.endPortOf(edge).y
        val sourceLeft = sx - s.width / s.height * dx
        val sourceRight = sx + s.width / s.height * dx
        if (startX > sourceRight) {
          graph.setSourcePort(edge, Point2(s.width / 2, -s.height / 2))
        }
        else if (startX < sourceLeft) {
          graph.setSourcePort(edge, Point2(-s.width / 2, -s.height / 2))
        }
        else {
          graph.setSourcePort(edge, Point2((startX - sx) * s.height / (2 * dx), -s.height / 2))
        }
      }
    }
  }

  // Moves subtrees further away when edges to the outermost children would be too flat
  private fun normalizeSlope(graph: Graph2, node: Node2, yOffset: Double) {
    // Works post-order: a node moves only after its children are handled, so each slope is
    // measured on unmoved positions. yOffset is the lift for this node; its children get that plus
    // any new lift.
    val children = node.outEdges().asSequence().map { it.target() }.toList()
    val nodeCoord = graph.getShape(node)
    var newOffset = 0.0
    if (children.size > 1) {
      val leftChild = graph.getShape(children.first())
      val rightChild = graph.getShape(children.last())
      val dx = (rightChild.x + rightChild.width / 2 - leftChild.x - leftChild.width / 2).toDouble()
      // Drop from the node's center to the children's shared bottom line.
      val dy = (nodeCoord.y + nodeCoord.height / 2 - leftChild.y - leftChild.height).toDouble()
      val slope = dx / (2 * dy)
      if (slope > MAXIMUM_SLOPE) {
        // Lift that brings the slope to exactly MAXIMUM_SLOPE. Example: dx 100 and dy 50 give
        // slope 1.0 and 50 / 0.4 - 50 = 75, then 50 / 125 = 0.4.
        newOffset = dy * slope / MAXIMUM_SLOPE - dy
      }
    }
    for (child in children) {
      normalizeSlope(graph, child, yOffset + newOffset)
    }
    // Subtracting moves the node up, away from its parent.
    nodeCoord.setLocation(nodeCoord.x, nodeCoord.y - yOffset)
  }

  // Left or right contour of a subtree as (vertical extent, horizontal bound) steps, starting at the
  // subtree root: the node itself, then the edge up to its first (left) or last (right) child, then
  // the children's merged contours
  private fun getProfile(graph: Graph2, node: Node2, left: Boolean): Sequence<Pair<Double, Double>> {
    // step and childrenProfile belong to the sequence, so it can be iterated only once.
    var step = 0
    var childrenProfile: Iterator<Pair<Double, Double>>? = null
    // The step advances before each branch returns, so each of the first two branches runs once;
    // the children's merged contour is built lazily once and cached.
    return generateSequence {
      when (step++) {
        0 -> {
          val shape = graph.getShape(node)
          Pair(shape.height, if (left) shape.x else shape.x + shape.width)
        }
        1 -> {
          val edges = node.outEdges()
          if (!edges.ok()) return@generateSequence null
          // Moves the cursor to the last edge so the right contour follows the rightmost child.
          if (!left) edges.last()
          val edge = edges.edge()
          val sourceShape = graph.getShape(edge.source())
          val targetShape = graph.getShape(edge.target())
          // The gap between the child's bottom and the node's top, at the x where the edge ends on
          // the child.
          Pair(sourceShape.y - targetShape.y - targetShape.height,
               targetShape.x + targetShape.width / 2 + graph.endPortOf(edge).x)
        }
        else -> {
          // Sibling contours can be merged step by step because siblings share a bottom line.
          val profile = childrenProfile
            ?: node.outEdges().asSequence()
              .map { getProfile(graph, it.target(), left) }
              .reduceOrNull { merged, next -> mergeProfiles(merged, next, left) }
              .orEmpty()
              .iterator()
              .also { childrenProfile = it }
          if (profile.hasNext()) profile.next() else null
        }
      }
    }
  }

  // Combines two contours step by step, keeping the outermost bound on the requested side
  private fun mergeProfiles(left: Sequence<Pair<Double, Double>>, right: Sequence<Pair<Double, Double>>, isLeft: Boolean): Sequence<Pair<Double, Double>> {
    // Each emitted step runs to the nearer end of the two current steps and takes the outer x; the
    // rest of the longer step waits for the next round. Once a side runs out, pending remainders
    // and then the other side's rest are emitted unchanged.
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
        if (l.first < r.first) {
          pos = l.first
          // Example with isLeft: left (10, 5), (20, 3) and right (15, 4) yield (10, 4), (5, 3),
          // (15, 3).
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
    // Advances whichever contour ends lower and emits rightX - leftX for each new overlap. It
    // stops when the side to advance runs out, so only heights both cover are compared.
    val leftIterator = left.iterator()
    val rightIterator = right.iterator()
    if (!leftIterator.hasNext()) return sequenceOf()
    var (leftEnd, leftX) = leftIterator.next()
    // rightEnd starts at 0 so the first round reads right's first step.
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

  /**
   * Moves the node and every descendant horizontally.
   */
  private fun shiftSubtree(graph: Graph2, node: Node2, offset: Double) {
    val coord = graph.getShape(node)
    coord.setLocation(coord.x + offset, coord.y)
    for (e in node.outEdges().asSequence()) {
      val c = e.target()
      shiftSubtree(graph, c, offset)
    }
  }

  // Pulls sibling subtrees together as far as their contours allow, keeping them centered
  private fun collapseChildren(graph: Graph2, node: Node2) {
    val children = node.outEdges().asSequence().map { it.target() }.toList()
    if (children.isEmpty()) return
    // Children are packed first, so the contours measured below show their final shape.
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
      // coords[i] is how far child i may move toward child 0 so each closest gap becomes
      // HORIZONTAL_DISTANCE; a gap already smaller gives a negative step.
      coords[i] = coords[i - 1] + childrenDistance[i - 1] - HORIZONTAL_DISTANCE
    }
    val delta = coords[children.size - 1] * 0.5
    for (i in children.indices) {
      // The first child moves right by delta and the last left by delta, keeping their midpoint.
      // Example: a closest gap of 50 gives coords [0, 40], delta 20, shifts +20 and -20.
      shiftSubtree(graph, children[i], delta - coords[i])
    }
  }

  private fun getSubtreePriority(
    es: Array<Node2>,
    subtreePriority: HashMap<Node2, Double>,
    e: Node2,
  ): Double {
    // Priority is the node's summed priorityWeight plus its largest child priority; own weight 2
    // with children 3 and 5 gives 7.
    val childPriority = e.outEdges().asSequence().map {
      getSubtreePriority(es, subtreePriority, it.target())
    }.maxOrNull() ?: 0.0
    val d = (referenceGraph.getRealizer(es[e.index()]) as? FrameRealizer)?.data?.frames?.map { it.priorityWeight }?.sum() ?: 0.0
    val priority = d + childPriority
    subtreePriority[e] = priority
    return priority
  }

  private fun compareSubtrees(
    es: Array<Node2>,
    subtreePriority: HashMap<Node2, Double>,
    o1: Any?,
    o2: Any?,
  ): Int {
    // Non-edge arguments compare as equal.
    val nodeInfo1 = (o1 as? Edge2)?.target() ?: return 0
    val nodeInfo2 = (o2 as? Edge2)?.target() ?: return 0
    val data1 = (referenceGraph.getRealizer(es[nodeInfo1.index()]) as? FrameRealizer)?.data
    val data2 = (referenceGraph.getRealizer(es[nodeInfo2.index()]) as? FrameRealizer)?.data
    if (data1 != null && data2 != null) {
      // Threads missing from predefinedOrder count as 0.
      val pti1 = predefinedOrder[data1.stacks.first().threadId] ?: 0
      val pti2 = predefinedOrder[data2.stacks.first().threadId] ?: 0
      if (pti1 != pti2) return pti1.compareTo(pti2)
    }
    val p1 = subtreePriority[nodeInfo1] ?: 0.0
    val p2 = subtreePriority[nodeInfo2] ?: 0.0
    // Negated so heavier subtrees come first, further left.
    return -p1.compareTo(p2)
  }

  /**
   * Numbers leaves consecutively through the shared counter, in the current edge order; every
   * thread of a leaf gets its number, and leaves without FrameRealizer data take none.
   */
  private fun orderThreadIds(es: Array<Node2>, ref: Ref.IntRef, e: Node2) {
    if (e.outDegree() == 0) {
      val data = (referenceGraph.getRealizer(es[e.index()]) as? FrameRealizer)?.data
      if (data != null) {
        for (si in data.stacks) {
          predefinedOrder[si.threadId] = ref.element
        }
        ref.element++
      }
    }
    else {
      for (c in e.outEdges().asSequence().map { it.target() }) {
        orderThreadIds(es, ref, c)
      }
    }
  }
}
