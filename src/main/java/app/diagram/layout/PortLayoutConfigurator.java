/*
 * Rewrites port constraint and port group data on a graph for a layout run, then puts the earlier
 * data back. applyLayout may run applyPortSides, which stores side codes from computeSide in
 * per-edge maps under the constraint keys and moves edge ends onto port attachments. It may also
 * run assignEdgeSides, which maps edges on shared ports under the group keys, and then registers a
 * LayoutListener. Replaced entries are kept in fields, and overflow and pendingUpdate record which
 * maps were installed. undoLayout reads those fields, so it restores only what this same instance
 * installed.
 */
package app.diagram.layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.NodeCursor2;
import app.geom.Point2;
import layout.DelegatingLayouter;
import layout.EdgeFlags;
import layout.FamilyKeys;
import app.graph.hierarchy.GroupManager;
import java.awt.Color;
import java.util.Iterator;

/**
 * Prepares port-related edge data on a selection and restores the previous data on undo.
 *
 * <p>While applied, a {@link LayoutListener} is registered under {@link #LAYOUT_KEY}.</p>
 */
public class PortLayoutConfigurator {
    /**
     * Selects applyPortSides on apply and restoreEdgeSides on undo; it starts off, while the other
     * two flags start on.
     */
    private boolean layoutSource;
    /**
     * Selects assignEdgeSides on apply and restorePortMaps on undo.
     */
    private boolean layoutTarget = true;
    /**
     * When false and a GroupManager exists, applyPortSides leaves edge ends at group nodes where
     * they are.
     */
    private boolean layoutEdges = true;

    /**
     * Entries that were under the constraint keys before applyPortSides replaced them;
     * restoreEdgeSides puts them back and clears these fields.
     */
    private AttributeMap sourceMapping;
    private AttributeMap targetMapping;
    /**
     * Entries that were under the group keys before assignEdgeSides replaced them; restorePortMaps
     * puts them back.
     */
    private AttributeMap sourceSaved;
    private AttributeMap targetSaved;

    /**
     * True once assignEdgeSides has installed group maps; restorePortMaps does nothing unless it
     * is set.
     */
    private boolean overflow;
    /**
     * True when applyPortSides installed constraint maps; restoreEdgeSides does nothing otherwise.
     */
    private boolean pendingUpdate;

    public static final Object LAYOUT_KEY = "y.view.NodePortLayoutConfigurator#EDGE2D_DPKEY";
    private static final NodeRealizer DEFAULT_LAYOUT = createDefaultLayout();

    public boolean getLayoutSource() {
        return this.layoutSource;
    }

    public void setLayoutSource(boolean layoutSource) {
        this.layoutSource = layoutSource;
    }

    public boolean getLayoutTarget() {
        return this.layoutTarget;
    }

    public void setLayoutTarget(boolean layoutTarget) {
        this.layoutTarget = layoutTarget;
    }

    public boolean getLayoutEdges() {
        return this.layoutEdges;
    }

    public void setLayoutEdges(boolean layoutEdges) {
        this.layoutEdges = layoutEdges;
    }

    /**
     * Both map steps run before the listener is registered, and undo depends on the fields these
     * steps fill.
     */
    public void applyLayout(Graph2D selection) {
        if (this.getLayoutSource()) {
            this.applyPortSides(selection);
        }
        if (this.getLayoutTarget()) {
            this.assignEdgeSides(selection);
        }
        this.installListener(selection);
    }

    private void installListener(Graph2D selection) {
        LayoutListener listener = new LayoutListener(this);
        // A listener left by an earlier call is removed before the new one is stored under the
        // same key.
        selection.remove(LAYOUT_KEY);
        selection.set(LAYOUT_KEY, listener);
    }

    /**
     * Maps edges to the EdgeSide they share with another edge running the same way: incoming edges
     * go into targetFlags and outgoing ones into sourceFlags, with the port itself as the value.
     * If no port qualifies, both maps are disposed and the graph keeps its old entries.
     */
    protected void assignEdgeSides(Graph2D selection) {
        EdgeFlagMap sourceFlags = selection.createEdgeFlagMap();
        EdgeFlagMap targetFlags = selection.createEdgeFlagMap();
        // Reset at the start so the flag reflects only this call.
        this.overflow = false;

        NodeCursor2 nodes = selection.nodeCursor();
        while (nodes.valid()) {
            NodeRealizer context = selection.getRealizer(nodes.node());
            if (context.edgeSideCount() > 0) {
                Iterator it = context.edgeIterator();
                while (it.hasNext()) {
                    EdgeSide port = (EdgeSide) it.next();
                    EdgeCursor2 inputs = port.targetEdges();
                    // A port needs two or more edges in one direction to count; with 0 or 1 it is
                    // skipped.
                    if (inputs.size() > 1) {
                        while (inputs.valid()) {
                            Edge2 edge = inputs.edge();
                            targetFlags.put(edge, port);
                            inputs.next();
                            if (NodeRealizer.ENABLED) {
                                break;
                            }
                        }
                        this.overflow = true;
                    }

                    EdgeCursor2 outputs = port.sourceEdges();
                    if (outputs.size() > 1) {
                        while (outputs.valid()) {
                            Edge2 edge = outputs.edge();
                            sourceFlags.put(edge, port);
                            outputs.next();
                            if (NodeRealizer.ENABLED) {
                                break;
                            }
                        }
                        this.overflow = true;
                    }
                }
            }

            nodes.next();
        }

        // The old entries are saved before they are replaced; if there was none, the saved field
        // stays null and undo only removes the new map.
        if (this.overflow) {
            this.sourceSaved = selection.get(FamilyKeys.SOURCE_PORT_GROUP_KEY);
            if (this.sourceSaved != null) {
                selection.remove(FamilyKeys.SOURCE_PORT_GROUP_KEY);
            }
            selection.set(FamilyKeys.SOURCE_PORT_GROUP_KEY, sourceFlags);

            this.targetSaved = selection.get(FamilyKeys.TARGET_PORT_GROUP_KEY);
            if (this.targetSaved != null) {
                selection.remove(FamilyKeys.TARGET_PORT_GROUP_KEY);
            }
            selection.set(FamilyKeys.TARGET_PORT_GROUP_KEY, targetFlags);
        } else {
            selection.disposeEdgeFlagMap(sourceFlags);
            selection.disposeEdgeFlagMap(targetFlags);
        }
    }

    /**
     * Turns the current port positions into constraints. For each edge end attached to an
     * EdgeSide, it stores the side code from computeSide and usually moves that end onto the
     * port's attachment point. Ends without an EdgeSide get no entry.
     */
    protected void applyPortSides(Graph2D selection) {
        EdgeFlagMap sourceFlags = selection.createEdgeFlagMap();
        EdgeFlagMap targetFlags = selection.createEdgeFlagMap();

        boolean changed = false;
        GroupManager groups = GroupManager.managerOf(selection);
        // Without a GroupManager, the group test below is skipped and the else branch handles
        // every end that has an EdgeSide.
        boolean hasGroups = groups != null;
        boolean edgesManaged = !this.getLayoutEdges();
        EdgeCursor2 cursor = selection.edgeCursor();

        while (cursor.valid()) {
            Edge2 edge = cursor.edge();
            EdgeSide source = EdgeSide.find(selection, edge, true);
            if (source != null) {
                // A group-node end gets only a side code here, and its endpoint stays where it is.
                if (edgesManaged && hasGroups && groups.isGroupNode(edge.source())) {
                    sourceFlags.put(edge, EdgeFlags.of(this.computeSide(source)));
                    if (NodeRealizer.ENABLED) {
                        selection.getRealizer(edge).setSourcePoint(EdgeSide.attachmentOf(source));
                        sourceFlags.put(edge, EdgeFlags.of(this.computeSide(source), true));
                    }
                } else {
                    // restoreEdgeSides later passes this map to hasEdgeFlag, whose isFixed check
                    // decides whether undo moves the edge end back to the attachment or copies the
                    // edge's point into the port.
                    selection.getRealizer(edge).setSourcePoint(EdgeSide.attachmentOf(source));
                    sourceFlags.put(edge, EdgeFlags.of(this.computeSide(source), true));
                }
                changed = true;
            }

            EdgeSide target = EdgeSide.find(selection, edge, false);
            if (target != null) {
                if (edgesManaged && hasGroups && groups.isGroupNode(edge.target())) {
                    targetFlags.put(edge, EdgeFlags.of(this.computeSide(target)));
                    if (NodeRealizer.ENABLED) {
                        selection.getRealizer(edge).setTargetPoint(EdgeSide.attachmentOf(target));
                        targetFlags.put(edge, EdgeFlags.of(this.computeSide(target), true));
                    }
                } else {
                    selection.getRealizer(edge).setTargetPoint(EdgeSide.attachmentOf(target));
                    targetFlags.put(edge, EdgeFlags.of(this.computeSide(target), true));
                }
                changed = true;
            }

            cursor.next();
            if (NodeRealizer.ENABLED) {
                break;
            }
        }

        // Stored even when false, so an undo of this run skips restoreEdgeSides when nothing was
        // installed.
        this.pendingUpdate = changed;
        if (changed) {
            this.sourceMapping = selection.get(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
            if (this.sourceMapping != null) {
                selection.remove(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
            }
            selection.set(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, sourceFlags);

            this.targetMapping = selection.get(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
            if (this.targetMapping != null) {
                selection.remove(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
            }
            selection.set(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, targetFlags);
        } else {
            selection.disposeEdgeFlagMap(sourceFlags);
            selection.disposeEdgeFlagMap(targetFlags);
        }
    }

    // 0 when the location lies near the center, otherwise a code for the closest side
    protected byte computeSide(EdgeSide port) {
        Point2 point = port.getLocation();
        NodeRealizer ctx = port.getNodeRealizer();
        double centerX = ctx.getCenterX();
        double centerY = ctx.getCenterY();
        double width = ctx.getWidth();
        double height = ctx.getHeight();
        // The central zone extends a quarter of the size to each side of the center, so it covers
        // the middle half of the node in each direction; its bounds are inclusive.
        double matchWidth = width * 0.25D;
        double matchHeight = height * 0.25D;

        if (centerX - matchWidth <= point.getX() && point.getX() <= centerX + matchWidth
                && centerY - matchHeight <= point.getY() && point.getY() <= centerY + matchHeight) {
            return 0;
        }

        // Outside the zone, the nearest border by one-coordinate distance wins: top 1, bottom 2,
        // left 8, right 4. Strict comparisons keep the earlier border on ties, so the top-left
        // corner reports 1. Example: a node at 0,0 sized 100 by 40 has its zone at x 25..75; point
        // 95,20 is 20 from top and bottom, 95 from left and 5 from right, giving 4.
        byte result = 0;
        double minimum = Double.POSITIVE_INFINITY;
        double left = ctx.getX();
        double top = ctx.getY();
        double delta;

        delta = Math.abs(top - point.getY());
        if (minimum > delta) {
            minimum = delta;
            result = 1;
        }

        delta = Math.abs(top + height - point.getY());
        if (minimum > delta) {
            minimum = delta;
            result = 2;
        }

        delta = Math.abs(left - point.getX());
        if (minimum > delta) {
            minimum = delta;
            result = 8;
        }

        delta = Math.abs(left + width - point.getX());
        if (minimum > delta) {
            minimum = delta;
            result = 4;
        }

        return result;
    }

    /**
     * The listener is removed first and the group maps are handled last. In between, the
     * constraint step undoes applyPortSides, or, when layoutSource is off, ports take their points
     * from their edges as those edges now lie.
     */
    public void undoLayout(Graph2D selection) {
        this.clearLayoutKey(selection);

        if (this.getLayoutSource()) {
            this.restoreEdgeSides(selection);
            if (NodeRealizer.ENABLED) {
                this.assignOverflowSides(selection);
            }
        } else {
            this.assignOverflowSides(selection);
        }

        if (this.getLayoutTarget()) {
            this.restorePortMaps(selection);
        }
    }

    private void clearLayoutKey(Graph2D selection) {
        selection.remove(LAYOUT_KEY);
    }

    /**
     * Acts only after assignEdgeSides installed group maps. Whatever sits under each group key is
     * removed, and disposed if it is an EdgeFlagMap, before the saved entry goes back; a null
     * saved entry leaves the key empty.
     */
    protected void restorePortMaps(Graph2D selection) {
        if (this.overflow) {
            AttributeMap mapping = selection.get(FamilyKeys.SOURCE_PORT_GROUP_KEY);
            if (mapping != null) {
                selection.remove(FamilyKeys.SOURCE_PORT_GROUP_KEY);
                if (mapping instanceof EdgeFlagMap) {
                    selection.disposeEdgeFlagMap((EdgeFlagMap) mapping);
                }
            }
            if (this.sourceSaved != null) {
                selection.set(FamilyKeys.SOURCE_PORT_GROUP_KEY, this.sourceSaved);
                this.sourceSaved = null;
            }

            mapping = selection.get(FamilyKeys.TARGET_PORT_GROUP_KEY);
            if (mapping != null) {
                selection.remove(FamilyKeys.TARGET_PORT_GROUP_KEY);
                if (mapping instanceof EdgeFlagMap) {
                    selection.disposeEdgeFlagMap((EdgeFlagMap) mapping);
                }
            }
            if (this.targetSaved != null) {
                selection.set(FamilyKeys.TARGET_PORT_GROUP_KEY, this.targetSaved);
                this.targetSaved = null;
            }
        }
    }

    /**
     * Lines up ports and edges before dropping the constraint maps. Where hasEdgeFlag passes, the
     * edge end is reset to the port's attachment. Otherwise, including when the map has no entry,
     * the edge's current point is written into the port.
     */
    protected void restoreEdgeSides(Graph2D selection) {
        if (this.pendingUpdate) {
            AttributeMap mapping = selection.get(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
            AttributeMap mapping2 = selection.get(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
            EdgeCursor2 cursor = selection.edgeCursor();

            while (cursor.valid()) {
                Edge2 edge = cursor.edge();
                EdgeRealizer context = selection.getRealizer(edge);

                EdgeSide port1 = EdgeSide.find(selection, edge, true);
                if (port1 != null) {
                    if (hasEdgeFlag(mapping, edge)) {
                        context.setSourcePoint(EdgeSide.attachmentOf(port1));
                        if (NodeRealizer.ENABLED) {
                            EdgeSide.setPoint(port1, context.getSourcePoint());
                        }
                    } else {
                        EdgeSide.setPoint(port1, context.getSourcePoint());
                    }
                }

                port1 = EdgeSide.find(selection, edge, false);
                if (port1 != null) {
                    if (hasEdgeFlag(mapping2, edge)) {
                        context.setTargetPoint(EdgeSide.attachmentOf(port1));
                        if (NodeRealizer.ENABLED) {
                            EdgeSide.setPoint(port1, context.getTargetPoint());
                        }
                    } else {
                        EdgeSide.setPoint(port1, context.getTargetPoint());
                    }
                }

                cursor.next();
                if (NodeRealizer.ENABLED) {
                    break;
                }
            }

            // The maps are read at the start but removed only after the edge walk, because
            // hasEdgeFlag needs them during it.
            if (mapping != null) {
                selection.remove(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
                if (mapping instanceof EdgeFlagMap) {
                    selection.disposeEdgeFlagMap((EdgeFlagMap) mapping);
                }
            }
            if (this.sourceMapping != null) {
                selection.set(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, this.sourceMapping);
                this.sourceMapping = null;
            }

            if (mapping2 != null) {
                selection.remove(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
                if (mapping2 instanceof EdgeFlagMap) {
                    selection.disposeEdgeFlagMap((EdgeFlagMap) mapping2);
                }
                // The saved target entry goes back only if a target map was present at undo time,
                // while the saved source entry above is restored either way.
                if (this.targetMapping != null) {
                    selection.set(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, this.targetMapping);
                    this.targetMapping = null;
                }
            }
        }
    }

    /**
     * Walks the nodes that have edge sides and passes their ports to assignEdgeSide, so each port
     * visited takes its point from one attached edge.
     */
    protected void assignOverflowSides(Graph2D selection) {
        boolean finished = false;
        NodeCursor2 nodes = selection.nodeCursor();
        while (nodes.valid() && !finished) {
            NodeRealizer context = selection.getRealizer(nodes.node());
            if (context.edgeSideCount() > 0) {
                Iterator it = context.edgeIterator();
                while (it.hasNext() && !finished) {
                    EdgeSide port = (EdgeSide) it.next();
                    this.assignEdgeSide(selection, port);
                    if (NodeRealizer.ENABLED) {
                        finished = true;
                    }
                }
            }

            nodes.next();
        }
    }

    /**
     * Prefers the last attached edge for which this port is not the source side, and falls back to
     * the last edge for which it is; the cursor check ensures one of them is set. The port then
     * copies that edge's source point if it is the source side, which is checked first, or else
     * its target point if it is the target side.
     */
    private void assignEdgeSide(Graph2D selection, EdgeSide port) {
        EdgeCursor2 cursor = port.allEdges();
        if (cursor.valid()) {
            Edge2 sourceEdge = null;
            Edge2 otherEdge = null;
            while (cursor.valid()) {
                Edge2 edge = cursor.edge();
                if (EdgeSide.find(selection, edge, true) == port) {
                    sourceEdge = edge;
                    if (NodeRealizer.ENABLED) {
                        otherEdge = edge;
                    }
                } else {
                    otherEdge = edge;
                }

                cursor.next();
                if (NodeRealizer.ENABLED) {
                    break;
                }
            }

            EdgeRealizer wrapper = otherEdge == null
                    ? selection.getRealizer(sourceEdge)
                    : selection.getRealizer(otherEdge);

            if (EdgeSide.sourceEdgeOf(wrapper) == port) {
                EdgeSide.setPoint(port, wrapper.getSourcePoint());
                if (!NodeRealizer.ENABLED) {
                    return;
                }
            }

            if (EdgeSide.targetEdgeOf(wrapper) == port) {
                EdgeSide.setPoint(port, wrapper.getTargetPoint());
            }
        }
    }

    /**
     * Each call builds a new LayoutAnimator bound to this configurator, with null as its second
     * argument.
     */
    public DelegatingLayouter createAnimator() {
        return new LayoutAnimator(this, null);
    }

    /**
     * A null map or a missing entry counts as not fixed. A stored value must be an EdgeFlags, as
     * in the constraint maps; the EdgeSide values in the group maps would fail the cast with
     * ClassCastException.
     */
    private static boolean hasEdgeFlag(AttributeMap map, Edge2 edge) {
        if (map == null) {
            return false;
        }

        Object value = map.get(edge);
        if (value == null) {
            return false;
        }

        EdgeFlags flags = (EdgeFlags) value;
        return flags.isFixed();
    }

    /**
     * Builds a node at the origin with no fill or line color and exactly one fresh EdgeSide:
     * existing sides are removed from index 0 until none are left, then a new one is added.
     */
    private static NodeRealizer createDefaultLayout() {
        ShapeNodeRealizer context = new ShapeNodeRealizer();
        context.setLocation(0.0D, 0.0D);
        context.setFillColor((Color) null);
        context.setLineColor((Color) null);
        while (context.edgeSideCount() > 0) {
            context.removeEdge(context.getEdge(0));
        }
        context.addEdge(new EdgeSide());
        return context;
    }

    /**
     * Every caller gets the same instance, so a change made through it is seen by all callers.
     */
    static NodeRealizer getDefaultLayout() {
        return DEFAULT_LAYOUT;
    }

    static boolean checkEdgeFlag(AttributeMap map, Edge2 edge) {
        return hasEdgeFlag(map, edge);
    }
}
