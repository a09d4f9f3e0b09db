/*
 * Shows delayed hover popups for the nodes and edges of a graph view. handleMouseEvent gets each
 * mouse event with the node and edge under it. It either clears the state flow and hides the
 * popup, or publishes a PopupContext. A coroutine on the EDT collects the flow once it has been
 * quiet for 300 ms and opens a popup only while none is open. showPopup records the popup, the
 * mouse point and the hit object, which handleMouseEvent's close test reads; hidePopup resets all
 * three.
 */
package com.intellij.openapi.graph.impl.popups

import com.intellij.openapi.application.EDT
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.graph.base.Edge
import com.intellij.openapi.graph.base.Node
import com.intellij.openapi.graph.builder.GraphBuilder
import com.intellij.openapi.graph.view.Graph2D
import com.intellij.openapi.graph.view.Graph2DView
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.JBUI
import java.awt.Point
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import org.jetbrains.annotations.Nls

@Service(Service.Level.PROJECT)
class GraphPopupManager<N, E>(cs: CoroutineScope) {

    data class PopupContext<N, E>(
        val builder: GraphBuilder<N, E>,
        val mouseEvent: MouseEvent,
        val node: Node?,
        val edge: Edge?,
    )

    /**
     * Null means no popup is pending; debounce passes on only the last value that stayed unchanged
     * for 300 ms.
     */
    private val mouseMoveFlow = MutableStateFlow<PopupContext<N, E>?>(null)
    /**
     * The popup, point and hit object are set together in showPopup and cleared together in
     * hidePopup.
     */
    private var currentPopup: JBPopup? = null
    private var currentMouseEventPoint: Point? = null
    private var currentHitObject: Any? = null

    init {
        // Runs on the EDT because the collector builds and shows Swing components.
        cs.launch(Dispatchers.EDT) {
            @OptIn(FlowPreview::class)
            mouseMoveFlow
                .debounce(300.milliseconds)
                .collect { context ->
                    if (context == null) return@collect
                    val hitNode = context.node
                    val hitEdge = context.edge
                    // A node wins when both a node and an edge are hit; isNew is checked again
                    // because a popup may have opened since the event was published.
                    if (hitNode != null && isNewNodeHit(hitNode)) {
                        showNodePopup(context.builder, hitNode, context.mouseEvent)
                    } else if (hitEdge != null && isNewEdgeHit(hitEdge)) {
                        showEdgePopup(context.builder, hitEdge, context.mouseEvent)
                    }
                }
        }
    }

    /**
     * Closing needs all six tests to hold. With a popup open and nothing hit, a point 30 px from
     * the opening point closes it, while 20 px keeps it.
     */
    fun handleMouseEvent(builder: GraphBuilder<N, E>, mouseEvent: MouseEvent, node: Node?, edge: Edge?) {
        // Nothing new is hit and the mouse left the area of the shown popup: close it
        if (!isNewNodeHit(node) && !isNewEdgeHit(edge) && !isEventInFocusedChildPopup(mouseEvent) &&
            !isNearLastMouseEvent(mouseEvent.point) && isDifferentNodeHit(node) && isDifferentEdgeHit(edge)
        ) {
            // Nulling the flow drops any pending context, so the collector shows nothing for it.
            mouseMoveFlow.value = null
            hidePopup()
        } else {
            // While a popup is open the collector still receives this context, but isNew returns
            // false, so no second popup opens.
            mouseMoveFlow.value = PopupContext(builder, mouseEvent, node, edge)
        }
    }

    /**
     * Clearing the point turns isNearLastMouseEvent to false until the next popup.
     */
    fun hidePopup() {
        currentPopup?.cancel()
        currentPopup = null
        currentMouseEventPoint = null
        currentHitObject = null
    }

    /**
     * A hit counts only if its graph is a Graph2D whose current view is a Graph2DView.
     */
    private fun isNewEdgeHit(hitEdge: Edge?): Boolean =
        currentPopup == null && hitEdge != null && (hitEdge.graph as? Graph2D)?.currentView is Graph2DView

    private fun isNewNodeHit(hitNode: Node?): Boolean =
        currentPopup == null && hitNode != null && (hitNode.graph as? Graph2D)?.currentView is Graph2DView

    private fun showNodePopup(builder: GraphBuilder<N, E>, hitNode: Node, mouseEvent: MouseEvent) {
        val nodeObject = builder.getNodeObject(hitNode)
        // A null from the presentation model means this node has no popup, and the state stays
        // unchanged.
        val nodePopup = builder.graphPresentationModel.getNodePopup(nodeObject) ?: return
        val currentPopup = showPopup(nodePopup, mouseEvent, hitNode)
        builder.graphPresentationModel.handleNodePopup(nodeObject, currentPopup)
    }

    private fun showEdgePopup(builder: GraphBuilder<N, E>, hitEdge: Edge, mouseEvent: MouseEvent) {
        val edgeObject = builder.getEdgeObject(hitEdge)
        val collapsedEdgeObject = builder.getCollapsedEdgeObject(hitEdge)
        // When the edge has a collapsed edge object, that object supplies the text and is also
        // passed to handleEdgePopup.
        val edgePopup = if (collapsedEdgeObject == null) {
            builder.graphPresentationModel.getEdgePopup(edgeObject) ?: return
        } else {
            builder.graphPresentationModel.getEdgePopup(collapsedEdgeObject) ?: return
        }
        val currentPopup = showPopup(edgePopup, mouseEvent, hitEdge)
        if (collapsedEdgeObject == null) {
            builder.graphPresentationModel.handleEdgePopup(edgeObject, currentPopup)
        } else {
            builder.graphPresentationModel.handleEdgePopup(collapsedEdgeObject, currentPopup)
        }
    }

    private fun showPopup(content: @Nls String, mouseEvent: MouseEvent, hitObject: Any): JBPopup {
        val jbPopupFactory = JBPopupFactory.getInstance()
        // The content is rendered as HTML in a read-only pane that uses the default label font.
        val htmlPane = JEditorPane("text/html", content).apply {
            border = JBUI.Borders.empty(PADDING_TOP_AND_BOTTOM, PADDING_LEFT_AND_RIGHT)
            isEnabled = true
            isEditable = false
            font = JLabel().font
            putClientProperty("JEditorPane.honorDisplayProperties", true)
        }
        // Assumes the event's component is a JComponent; it also serves as the popup's owner.
        val jbPopup = jbPopupFactory.createComponentPopupBuilder(htmlPane, mouseEvent.component as JComponent).createPopup()
        // The state is recorded before show so it is in place as soon as the popup appears.
        currentPopup = jbPopup
        currentMouseEventPoint = mouseEvent.point
        currentHitObject = hitObject
        jbPopup.show(RelativePoint(mouseEvent))
        return jbPopup
    }

    private fun isEventInFocusedChildPopup(mouseEvent: MouseEvent) =
        JBPopupFactory.getInstance().isChildPopupFocused(mouseEvent.component as JComponent)

    private fun isNearLastMouseEvent(point: Point): Boolean {
        val currentMouseEventPoint = currentMouseEventPoint ?: return false
        // Straight-line distance: from (0,0) to (15,20) is exactly 25, which is not near.
        return currentMouseEventPoint.distance(point) < SPACE_AROUND_POINT
    }

    /**
     * currentHitObject may hold a node or an edge, so an edge equals it only when that edge opened
     * the popup.
     */
    private fun isDifferentEdgeHit(hitEdge: Edge?): Boolean = hitEdge == null || hitEdge != currentHitObject

    private fun isDifferentNodeHit(hitNode: Node?): Boolean = hitNode == null || hitNode != currentHitObject

    companion object {

        fun <N, E> getInstance(project: Project): GraphPopupManager<N, E> = project.service()

        private const val PADDING_TOP_AND_BOTTOM = 10
        private const val PADDING_LEFT_AND_RIGHT = 16
        private const val SPACE_AROUND_POINT = 25
    }
}
