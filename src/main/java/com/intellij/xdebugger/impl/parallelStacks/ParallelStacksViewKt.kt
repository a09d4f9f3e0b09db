/*
 * Constants for the parallel stacks view (zoom limits and steps, table column indices, drawing
 * sizes, timings, component names), its JBColor palette with a light-theme and a dark-theme value
 * per color, and sequence adapters for node and edge cursors.
 */
package com.intellij.xdebugger.impl.parallelStacks

import app.reflect.EdgeCursor2
import app.reflect.NodeCursor2
import com.intellij.ui.JBColor

/**
 * The zoom factor is kept between MIN_ZOOM_FACTOR and MAX_ZOOM_FACTOR; wheel and action steps are
 * multipliers.
 */
private const val MAX_ZOOM_FACTOR = 2.0
private const val MIN_ZOOM_FACTOR = 0.1
private const val ZOOM_WHEEL_STEP = 1.1
private const val ZOOM_ACTION_STEP = 1.3
private const val ZOOM_TO_FIT_MARGIN_RATIO = 1.05
private const val MAX_COLUMN_CHAR_COUNT = 50

private const val ICON_COLUMN_INDEX = 0
private const val DATA_COLUMN_INDEX = 1

private const val NODE_CORNER_RADIUS = 10f
private const val ACTIVE_BORDER_THICKNESS = 3f
private const val ACTIVE_LINE_THICKNESS = 3f
private const val MOVE_STEP = 100f
private const val FREEZE_DELAY = 500
private const val MAX_KEEP_POSITION_MILLIS = 2000L

internal val PARALLEL_STACKS_BACKGROUND_COLOR = JBColor(0xF4F4F4, 0x292929)
internal val NODE_BACKGROUND_COLOR = JBColor(0xFFFFFF, 0x303030)

internal val COMMON_FRAME_LINE_COLOR = JBColor(0xD9D9D9, 0x3D3D3D)
internal val TABLE_GRID_COLOR = JBColor(0xEBEBEB, 0x242424)
internal val HEADER_BACKGROUND_COLOR = JBColor(0xEBEBEB, 0x242424)
internal val NODE_HEADER_TEXT_COLOR = JBColor(0xA1A1A1, 0x666666)
internal val ACTIVE_FRAME_LINE_COLOR = JBColor(0x71B3F5, 0x4579AB)
internal val ACTIVE_HEADER_TEXT_COLOR = JBColor(0x4D9AE8, 0x4579AB)
internal val ARROW_LINE_COLOR = JBColor(0xADADAD, 0x666666)
internal val HOVERED_OVER_COLOR = JBColor(0xD4D4D4, 0x474747)
internal val ITEM_SELECTED_COLOR = JBColor(0x71B3F5, 0x4579AB)
internal val DISABLED_TREE_HINT_TEXT_COLOR = JBColor(0x000000, 0xFFFFFF)

private const val PARALLEL_STACKS_POPUP = "ParallelStacksPopup"
private const val HEADER_COMPONENT_NAME = "Header"
/**
 * Reading the sequence moves the cursor forward, so the cursor is spent afterwards; a new cursor
 * is needed to walk the same nodes again.
 */
inline fun NodeCursor2.asSequence() = generateSequence { if (ok()) node().also { next() } else null }
/**
 * As with nodes, each read calls next() and the sequence ends once ok() is false.
 */
inline fun EdgeCursor2.asSequence() = generateSequence { if (ok()) edge().also { next() } else null }
