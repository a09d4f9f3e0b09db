/*
 * Lays out one wrapped subtree as a step in a chain of LayoutResult objects: apply() prepares and
 * measures the subtree under root and then calls next, and run() calls next first before moving
 * the subtree into place and rebuilding its edge bends. When the owner's filter holds a group for
 * root, apply() may swap the graph's source and target port constraint maps for copies built from
 * each flag's isFixed value. It then measures the parent of root with the group members tied to it
 * by temporary edges, and stores an outline and a centering offset for root in the filter. run()
 * adds that offset to root and its hints and puts the members back around root. It then rebuilds
 * their bends through routeFor and setBends, shifts edge hints, copies collected labels into
 * positions and sets the constraint maps read at construction back on the graph. The two phases
 * share offset, halfWidth, topRoute, bottomRoute, lastRoute, labels and positions, so apply() must
 * run before run().
 */
package app.layout.routing;

import layout.ConstraintKind;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.Hint;
import layout.Shape;
import graph.edit.DataMapFactory;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;
import app.reflect.EdgeSet;
import app.geom.Point2;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;

/**
 * apply() calls next.apply() after its own work, while run() calls next.run() before its own, so
 * chained steps are measured in one order and placed in the reverse order.
 */
class TreeLayoutStep implements LayoutResult
{
    private static final int MODE_NONE = 0;
    private static final int MODE_FORWARD = 1;
    private static final int MODE_BACKWARD = 2;
    private static final int MODE_BOTH = 3;
    private final Graph2 graph;
    private final Node2 root;
    private final LayoutResult next;
    private final LayoutContext config;
    private final Orientation orientation;
    /**
     * Spacing info of root, read once in the constructor; drawBounds and setBends take the gap and
     * child connector from it, even when the nodes they handle are members rather than root.
     */
    private final NodeInfo spacing;
    /**
     * Source port constraint map as found on the graph at construction; apply() may put a
     * temporary copy under the same key, and run() sets this one back.
     */
    private final AttributeMap routes;
    /**
     * Target port constraint map as found on the graph at construction; like routes, it is what
     * run() restores after apply() may have replaced it.
     */
    private final AttributeMap ports;
    /**
     * Centering shift from apply(), in graph coordinates; run() and connectChildren read it, so it
     * is unset until apply() has handled a grouped root.
     */
    private Point2 offset;
    /**
     * Half the outline width from apply(); run() places the left and right route points this far
     * from root's center.
     */
    private double halfWidth;
    private Point2 topRoute;
    private Point2 bottomRoute;
    /**
     * Position mapping passed to apply(); run() writes the collected labels into it.
     */
    private NodeMapping positions;
    /**
     * Created fresh by each apply() and exposed through getLabels; run() copies its non-null
     * entries into positions.
     */
    private EdgeFlagMap labels;
    /**
     * Source point of a folded source's first in-edge, set in routeFor; nothing in this class
     * resets it.
     */
    private Point2 lastRoute;
    /**
     * Owning placer: its filter supplies groups, the active node set, wrapper tests, leaf flags
     * and the per-root bounds and offset maps, and its orientation drives the point transforms.
     */
    private final WrappingPlacer owner;

    /**
     * Both constraint maps are read here, before apply() can replace the graph's entries, so run()
     * can put these back later.
     */
    public TreeLayoutStep(
        WrappingPlacer outer,
        LayoutResult next,
        LayoutContext config,
        Graph2 graph,
        Node2 root,
        Orientation orientation)
    {
        owner = outer;
        this.graph = graph;
        this.root = root;
        this.next = next;
        this.config = config;
        this.orientation = orientation;
        spacing = NodeFilter.infoOf(root);
        ports = graph.get(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
        routes = graph.get(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
    }

    /**
     * placeSubtree runs for every root; only a grouped root goes on to the parent measure and
     * outline. positions is kept for run(), and next.apply() is called last in either case.
     */
    public void apply(NodeMapping inputData, NodeMapping positions, NodeMapping outputData)
    {
        boolean rt = RoutingUtil.debugMode;
        this.positions = positions;
        // A new map per call, so run() only copies labels recorded after this apply() began.
        labels = DataMapFactory.createEdgeFlagMap();

        layoutTree:
        {
            Node2 first;

            findParent:
            {
                // Constraints are copied only when root has a group and at least one of the two
                // maps exists; otherwise the group is not restored or removed here.
                if (NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).containsKey(root)
                    && (routes != null || ports != null))
                {
                    HashMap routeMap = new HashMap();
                    HashMap portMap = new HashMap();
                    // The group members are put back into the active set while their edges are
                    // walked, and removed again once the copies are made.
                    EdgeList group = (EdgeList)NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).get(root);
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).restoreNodes(group, true);

                    // Copy the group's edge flags into temporary providers.
                    copyFlags:
                    {
                        NodeCursor2 nc;
                        EdgeCursor2 edges = null;
                        EdgeCursor2 ec = null;
                        Edge2 e = null;
                        EdgeFlags flags = null;
                        int state;

                        routeFlags:
                        {
                            if (routes != null)
                            {
                                // Route flags are gathered from all out-edges of each group member.
                                // Port flags below come from the members' in-edges.
                                nc = group.cursor();

                                while (nc.valid())
                                {
                                    edges = nc.node().outEdges();
                                    if (rt)
                                    {
                                        state = 1;
                                        break routeFlags;
                                    }

                                    ec = edges;
                                    while (ec.valid())
                                    {
                                        e = ec.edge();
                                        flags = (EdgeFlags)routes.get(e);
                                        if (rt)
                                        {
                                            state = 2;
                                            break routeFlags;
                                        }

                                        if (flags != null)
                                        {
                                            // The copy is built from byte 0 and the flag's isFixed
                                            // value; edges with no flags get no entry in routeMap.
                                            routeMap.put(e, EdgeFlags.of((byte)0,
                                                flags.isFixed()));
                                        }

                                        ec.advance();
                                        if (rt)
                                        {
                                            break;
                                        }
                                    }

                                    nc.advance();
                                    if (rt)
                                    {
                                        break;
                                    }
                                }

                                // The graph's source constraint entry now holds the copy until
                                // run() sets routes back.
                                graph.set(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY,
                                    new PortMapValue(routeMap));
                            }

                            // With no target map, nothing is copied for in-edges and the graph's
                            // target entry stays as it was.
                            if (ports == null)
                            {
                                break copyFlags;
                            }

                            // The port walk starts at the first group member in state 0.
                            nc = group.cursor();
                            state = 0;
                        }

                        // state 0: next node, 1: start its edges, 2: store the current edge
                        portFlags:
                        while (true)
                        {
                            nextNode:
                            {
                                nextEdge:
                                {
                                    // State 2 stores the edge read on the previous pass and
                                    // advances; state 1 starts a node's in-edges. Both then fall
                                    // to the check below, which reads the next edge or, when the
                                    // node's edges are done, leaves to advance the node.
                                    switch (state)
                                    {
                                        case 0:
                                            if (nc.valid())
                                            {
                                                // first holds the current group member during this
                                                // walk; it gets its later meaning only after the
                                                // group is handled.
                                                first = nc.node();
                                                if (!rt)
                                                {
                                                    edges = first.inEdges();
                                                    state = 1;
                                                    continue;
                                                }

                                                break findParent;
                                            }

                                            // Past the last member the walk ends and the copied
                                            // target map is set on the graph.
                                            break portFlags;
                                        case 1:
                                            ec = edges;
                                            break;
                                        default:
                                            if (flags != null)
                                            {
                                                portMap.put(e, EdgeFlags.of((byte)0,
                                                    flags.isFixed()));
                                            }

                                            ec.advance();
                                            if (rt)
                                            {
                                                break nextEdge;
                                            }

                                            break;
                                    }

                                    if (ec.valid())
                                    {
                                        e = ec.edge();
                                        flags = (EdgeFlags)ports.get(e);
                                        if (!rt)
                                        {
                                            state = 2;
                                            continue;
                                        }

                                        break nextNode;
                                    }
                                }

                                nc.advance();
                            }

                            if (rt)
                            {
                                break;
                            }

                            state = 0;
                        }

                        // Reached only when ports exists, because the earlier break skips this
                        // when it is null.
                        graph.set(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY,
                            new PortMapValue(portMap));
                    }

                    // The members leave the active set and root is detached before placeSubtree
                    // and the parent measure run.
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(group);
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).detachNode(root, true);
                }

                // Sorts and assigns ports for root and its successors, and records topRoute and
                // bottomRoute when root is wrapped.
                placeSubtree(positions, root);
                // A root without a group stops here; only next.apply() remains.
                if (!NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).containsKey(root))
                {
                    break layoutTree;
                }

                // first is the source of the root's first in-edge, so a root that has a group
                // must have an in-edge here.
                first = root.firstInEdge().source();
            }

            // routeEdge wraps the parent in an Entry; this bendOut true map is the one handed to
            // computeBounds, and a bendOut false one is read afterwards for boxes.
            AttributeMap route = routeEdge(first, true);
            // Collects the parent's neighbours other than root; they leave the active set during
            // the measure and are restored at the end.
            EdgeList newChildren = new EdgeList();
            NodeCursor2 cursor = first.neighborCursor();

            placeMembers:
            while (true)
            {
                Object current;
                if (cursor.valid())
                {
                    Node2 node = cursor.node();
                    current = node;
                    if (!rt)
                    {
                        if (current != root)
                        {
                            newChildren.add(node);
                        }

                        cursor.advance();
                        if (!rt)
                        {
                            continue;
                        }

                        NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(newChildren);
                        current = NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).get(root);
                    }
                }
                else
                {
                    // Reached once the neighbour cursor is done: the collected neighbours leave
                    // the active set and the root's group becomes the member list.
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(newChildren);
                    current = NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).get(root);
                }

                EdgeList members = (EdgeList)current;
                // Members are restored so the parent can be measured with them present.
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).restoreNodes(members, true);
                // realRoot is the node the filter resolves the parent to. Its group is also
                // restored only when it is non-empty, spacing is relative and realRoot is wrapped;
                // match keeps that decision so the same group is removed again at the end.
                Node2 realRoot = NodeFilter.resolve(WrappingPlacer.filterOf(owner), first, false);
                EdgeList realGroup = (EdgeList)NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).get(realRoot);
                boolean match = realGroup != null
                    && !realGroup.isEmpty()
                    && config.isSpacingRelative()
                    && WrappingPlacer.filterOf(owner).hasWrapper(realRoot);
                if (match)
                {
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).restoreNodes(realGroup, true);
                }

                EdgeCursor2 ec = root.outEdges();

                while (ec.valid())
                {
                    // Every out-edge of the root starts at the origin of the owner's transformed
                    // space before layout.
                    setSourcePoint(ec.edge(), Point2.ORIGIN);
                    ec.advance();
                    if (rt)
                    {
                        break placeMembers;
                    }

                    if (rt)
                    {
                        break;
                    }
                }

                // As in sortChildren, nothing is sorted when the config gives no comparator for
                // the parent.
                Comparator comparator = config.getComparator(first);
                if (comparator != null)
                {
                    first.sortOutEdges(comparator);
                }

                NodePlacer router = createRouter(orientation, first);
                // Saved so the parent's location can be set back once the measure and its
                // temporary edges are done.
                Point2 translation = graph.getLocation(first);
                // Holds the temporary parent-to-member edges created below; they exist only while
                // computeBounds runs.
                EdgeChain removedEdges = new EdgeChain();

                layoutMembers:
                {
                    // A parent whose leaf flag is Boolean.TRUE gets no temporary edges; a missing
                    // or false flag counts as not a leaf.
                    if (!Boolean.TRUE
                        .equals(NodeFilter.leafFlags(WrappingPlacer.filterOf(owner)).get(first)))
                    {
                        NodeCursor2 memberCursor = members.cursor();

                        do
                        {
                            if (!memberCursor.valid())
                            {
                                break;
                            }

                            Node2 child = memberCursor.node();
                            if (rt)
                            {
                                break layoutMembers;
                            }

                            if (child != root)
                            {
                                // A new edge from the parent to each member other than root; root
                                // is skipped because its first in-edge already comes from the
                                // parent.
                                removedEdges.add(graph.createEdge(first, child));
                            }

                            memberCursor.advance();
                        }
                        while (!rt);
                    }

                    // Measures the parent with a layouter from createRouter, which takes spacing
                    // and alignment from the parent's info; the same Entry is passed as both map
                    // arguments.
                    router.computeBounds(route, route, graph, first, (byte)0);
                }

                dropTempEdges:
                {
                    // The temporary edges are removed before the parent's location is restored,
                    // and the location is restored even when none were made.
                    if (!removedEdges.isEmpty())
                    {
                        EdgeCursor2 tempCursor = removedEdges.cursor();

                        do
                        {
                            if (!tempCursor.valid())
                            {
                                break;
                            }

                            Edge2 edge = tempCursor.edge();
                            graph.removeEdge(edge);
                            tempCursor.advance();
                            if (rt)
                            {
                                break dropTempEdges;
                            }
                        }
                        while (!rt);
                    }

                    graph.setLocation(first, translation.getX(), translation.getY());
                }

                // A second Entry, with bendOut false, supplies the NodeBox for root and for each
                // member.
                AttributeMap boxes = routeEdge(first, false);
                // ownPath starts from root's box and collects each member's path; its bounds later
                // decide the centering shift and the stored outline.
                PathBuilder ownPath = new PathBuilder(
                    orientation, (NodeBox)boxes.get(root));
                // The extremes start at plus and minus Double.MAX_VALUE. With no member, or no
                // member out-edges, they reach drawBounds unchanged.
                double leftMin = 1.7976931348623157E308;
                double leftMax = -1.7976931348623157E308;
                double rightMin = 1.7976931348623157E308;
                double rightMax = -1.7976931348623157E308;
                NodeCursor2 memberCursor = members.cursor();

                while (true)
                {
                    if (memberCursor.valid())
                    {
                        Node2 child = memberCursor.node();
                        PathBuilder childPath = new PathBuilder(
                            orientation, (NodeBox)boxes.get(child));
                        // Each member's path is added and its bounds widen ownPath's area, so the
                        // area covers the members visited so far.
                        ownPath.add(childPath);
                        Bounds bounds = childPath.getBounds();
                        ownPath.getArea().include(
                            bounds.getMinX(), bounds.getMaxX(),
                            bounds.getMinY(), bounds.getMaxY());
                        // Left spans use the source x of each member's first in-edge. Right spans
                        // use the target x of all its out-edges. Both are in the owner's
                        // transformed space.
                        double left = sourcePoint(child.firstInEdge()).getX();
                        leftMin = Math.min(leftMin, left);
                        leftMax = Math.max(leftMax, left);
                        if (rt)
                        {
                            break;
                        }

                        EdgeCursor2 outCursor = child.outEdges();

                        while (true)
                        {
                            if (outCursor.valid())
                            {
                                double right = targetPoint(outCursor.edge()).getX();
                                rightMin = Math.min(rightMin, right);
                                rightMax = Math.max(rightMax, right);
                                outCursor.advance();
                                if (rt)
                                {
                                    break;
                                }

                                if (!rt)
                                {
                                    continue;
                                }
                            }

                            // After a member's extremes are read, its location is made relative to
                            // root, and run() adds root's new position back. root itself stays
                            // put, so later members subtract the same root position. Example:
                            // member (120, 80) and root (100, 50) give (20, 30).
                            if (child != root)
                            {
                                graph.setLocation(
                                    child,
                                    graph.getX(child)
                                    - graph.getX(root),
                                    graph.getY(child)
                                    - graph.getY(root));
                            }

                            memberCursor.advance();
                            break;
                        }

                        if (!rt)
                        {
                            continue;
                        }
                    }

                    // Reached when the member cursor is done; the extremes shape the brackets
                    // above and below the outline.
                    drawBounds(ownPath, leftMin, leftMax, rightMin,
                        rightMax);
                    break;
                }

                // dx and dy measure how far the path's bounds center lies from the center box's x
                // and from the base line. Example: bounds center (40, 25), center box center x 30
                // and base y 20 give dx 10 and dy 5.
                Bounds treeBounds = ownPath.getBounds();
                double dx = treeBounds.getCenterX()
                    - ownPath.getCenter().getCenterX();
                double dy = treeBounds.getCenterY()
                    - ownPath.getBaseY();
                // Sides 0 and 2 take dx along and dy across; sides 1 and 3 take dx across and dy
                // along. The center box and area then move by (dx, dy).
                ownPath.get(0).shiftAlong(dx);
                ownPath.get(2).shiftAlong(dx);
                ownPath.get(1).shiftAcross(dx);
                ownPath.get(3).shiftAcross(dx);
                ownPath.get(0).shiftAcross(dy);
                ownPath.get(2).shiftAcross(dy);
                ownPath.get(1).shiftAlong(dy);
                ownPath.get(3).shiftAlong(dy);
                ownPath.getCenter().translate(dx, dy);
                ownPath.getArea().translate(dx, dy);
                // The origin is set to the shifted center's x and the path top before normalize
                // and closePath finish the outline.
                ownPath.setOrigin(
                    ownPath.getCenter().getCenterX(),
                    ownPath.getTop());

                ownPath.normalize();
                ownPath.closePath();
                // The closed outline is stored per root in the filter's bounds map.
                NodeFilter.boundsOf(WrappingPlacer.filterOf(owner)).put(root, ownPath.getOutline());
                // Once the outline is stored, the area is narrowed to the center box's bounds.
                Bounds frame = ownPath.getCenter();
                ownPath.getArea().setBounds(
                    frame.getMinX(), frame.getMaxX(), frame.getMinY(),
                    frame.getMaxY());

                // offset is (dx, dy) mapped through the inverse orientation, so it is in graph
                // coordinates. run() adds it to the root position and the root's hints, and
                // connectChildren adds it to hints on the root's first in-edge.
                offset = RoutingUtil.transformPoint(
                    orientation.getInverse(),
                    new Point2(dx, dy));
                // The same offset is published in the filter's offsets map for root.
                NodeFilter.offsetsOf(WrappingPlacer.filterOf(owner)).put(root, offset);
                // Example: a path width of 60 gives halfWidth 30, the distance run() puts between
                // root's center and each route point.
                halfWidth = ownPath.getWidth() * 0.5;
                // Members, root and, when match holds, the resolved group and its root leave the
                // active set, and the parent's other neighbours come back, undoing the removals
                // made for the measure.
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(members);
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).detachNode(root, true);
                if (match)
                {
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(realGroup);
                    NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).detachNode(realRoot, true);
                }

                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).restoreNodes(newChildren, true);
                break;
            }
        }

        // next is applied after this step whether or not root had a group.
        if (next != null)
        {
            next.apply(inputData, positions, outputData);
        }

    }

    /**
     * Each call makes a new Entry bound to this step, so the two maps used in apply() are separate
     * objects.
     */
    private AttributeMap routeEdge(Node2 node, boolean bendOut)
    {
        return new Entry(this, node, bendOut);
    }

    /**
     * Sorting and port constraints reach node and the nodes from its successors, one level only.
     * For a wrapped node, the top and bottom route points are kept in the owner's transformed
     * space for setBends.
     */
    private void placeSubtree(NodeMapping factories, Node2 node)
    {
        boolean rt = RoutingUtil.debugMode;
        // Sorting comes first, so assignPort sees the node's out-edges in comparator order.
        sortChildren(node);
        nodeStyle(factories, node).assignPort(graph,
            node);
        NodeCursor2 cursor = node.successors();

        while (cursor.valid())
        {
            Node2 child = cursor.node();
            sortChildren(child);
            nodeStyle(factories, child).assignPort(graph,
                child);
            cursor.advance();
            if (rt)
            {
                return;
            }

            if (rt)
            {
                break;
            }
        }

        // topRoute reads the first in-edge, so a wrapped node must have one here.
        if (WrappingPlacer.filterOf(owner).hasWrapper(node))
        {
            topRoute = labelPoint(node.firstInEdge());
            // A leaf has no edge to a child, so no bottom route point to keep.
            if (node.lastOutEdge() != null)
            {
                bottomRoute = bendPoint(node.lastOutEdge());
            }
        }

    }

    private void sortChildren(Node2 node)
    {
        // A node is sorted only when its out-degree is positive and the config gives a comparator.
        if (node.outDegree() > 0)
        {
            Comparator comparator = config.getComparator(node);
            if (comparator != null)
            {
                node.sortOutEdges(comparator);
            }
        }

    }

    /**
     * Uses the factory from the mapping as the base when one is present, else a fresh one from
     * config. Wrapped nodes get a FlaggedEdgeFactory that also receives the mapping; others get a
     * PortAssignmentWrapper around the base. Both wrappers receive this step.
     */
    private EdgeFactory nodeStyle(NodeMapping factories, Node2 node)
    {
        EdgeFactory base;
        if (factories != null && factories.get(node) != null)
        {
            base = (EdgeFactory)factories.get(node);
            if (RoutingUtil.debugMode)
            {
                base = config.createFactory();
            }
        }
        else
        {
            base = config.createFactory();
        }

        if (WrappingPlacer.filterOf(owner).hasWrapper(node))
        {
            return new FlaggedEdgeFactory(this,
                base, factories);
        }
        else
        {
            return new PortAssignmentWrapper(this,
                base);
        }
    }

    /**
     * Adds a bracket above the path from leftMin to leftMax and one below from rightMin to
     * rightMax, each joined down or up to baseY, then closes the path. With child connector 0 each
     * bar peaks at midX one more gap out; other values draw a flat bar. Example: path top 100 and
     * gap 10 put the left bar at y 90 with its peak at (midX, 80).
     */
    private void drawBounds(
        PathBuilder path,
        double leftMin,
        double leftMax,
        double rightMin,
        double rightMax)
    {
        boolean rt = RoutingUtil.debugMode;
        double gap = spacing.getGap();
        double top = path.getTop() - gap;
        double bottom = path.getBottom() + gap;
        double midX = path.getBaseX();
        double baseY = path.getBaseY();
        path.addSegment(leftMin, baseY, leftMin, top);
        if (spacing.getChildConnector() == 0)
        {
            path.addSegment(leftMin, top, midX, top - gap);
            path.addSegment(midX, top - gap, leftMax, top);
            if (rt)
            {
                path.addSegment(leftMin, top, leftMax, top);
            }
        }
        else
        {
            path.addSegment(leftMin, top, leftMax, top);
        }

        path.addSegment(leftMax, top, leftMax, baseY);
        path.addSegment(rightMin, baseY, rightMin, bottom);
        if (spacing.getChildConnector() == 0)
        {
            path.addSegment(rightMin, bottom, midX, bottom + gap);
            path.addSegment(midX, bottom + gap, rightMax, bottom);
            if (rt)
            {
                path.addSegment(rightMin, bottom, rightMax, bottom);
            }
        }
        else
        {
            path.addSegment(rightMin, bottom, rightMax, bottom);
        }

        path.addSegment(rightMax, bottom, rightMax, baseY);
        path.closePath();
    }

    /**
     * Getters map graph points into the owner's transform. The setters apply its inverse, so
     * points read here can be written back in graph coordinates. Route points (bendPoint,
     * labelPoint and the setters) are the ends relative to their nodes: apply() reads them while
     * the root sits at the origin, and run() writes them after the root has moved.
     */
    private Point2 targetPoint(Edge2 edge)
    {
        return RoutingUtil.transformPoint(owner.getOrientation(),
            graph.getTargetPoint(edge));
    }

    private Point2 sourcePoint(Edge2 edge)
    {
        return RoutingUtil.transformPoint(owner.getOrientation(),
            graph.getSourcePoint(edge));
    }

    private Point2 bendPoint(Edge2 edge)
    {
        return RoutingUtil.transformPoint(owner.getOrientation(),
            graph.startPortOf(edge));
    }

    private Point2 labelPoint(Edge2 edge)
    {
        return RoutingUtil.transformPoint(owner.getOrientation(),
            graph.endPortOf(edge));
    }

    private void setSourcePoint(Edge2 edge, Point2 point)
    {
        graph.setSourcePort(edge,
            RoutingUtil.transformPoint(
                owner.getOrientation().getInverse(), point));
    }

    private void setTargetPoint(Edge2 edge, Point2 point)
    {
        graph.setTargetPort(edge,
            RoutingUtil.transformPoint(
                owner.getOrientation().getInverse(), point));
    }

    /**
     * Builds a fresh layouter per call with the given orientation and the TOP strategy; spacing
     * and alignment come from the given node's info, not from root's.
     */
    public NodePlacer createRouter(Orientation orientation, Node2 node)
    {
        NodeLayouter router = new NodeLayouter(orientation,
            LayoutStrategy.TOP);
        NodeInfo spac = NodeFilter.infoOf(node);
        router.setSpacing(spac.spacing());
        router.setAlignment(spac.alignment());
        return router;
    }

    /**
     * Calls next.run() first. For a grouped root it then moves the subtree by the offset from
     * apply() and rebuilds member bends and hints. For any root it copies labels into positions
     * and sets the constraint maps read at construction back on the graph.
     */
    public void run()
    {
        boolean rt = RoutingUtil.debugMode;
        if (next != null)
        {
            next.run();
        }

        moveTree:
        {
            if (NodeFilter.groupsOf(WrappingPlacer.filterOf(owner)).containsKey(root))
            {
                // pushed holds the nodes active before reinsertPending; once the subtree is
                // placed, those nodes are removed from the active set.
                EdgeList pushed = new EdgeList(NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).getNodeIterator());
                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).reinsertPending();
                // The route points are built around root's center before the offset moves root.
                double x = graph.centerOf(root).getX();
                double y = graph.centerOf(root).getY();
                Point2 leftRoute;
                Point2 rightRoute;
                // orientationCode returns 0 to 3, so code 0 takes the default and puts the points
                // above and below the center; code 2 swaps them, code 1 puts leftRoute right of
                // the center and code 3 puts it left. Example: center (100, 50), halfWidth 30 and
                // code 0 give left (100, 20) and right (100, 80).
                switch (this.orientationCode(this.orientation))
                {
                    default:
                        leftRoute = new Point2(x, y - this.halfWidth);
                        rightRoute = new Point2(x, y + this.halfWidth);
                        if (!rt)
                        {
                            break;
                        }
                    case 2:
                        leftRoute = new Point2(x, y + this.halfWidth);
                        rightRoute = new Point2(x, y - this.halfWidth);
                        if (!rt)
                        {
                            break;
                        }
                    case 1:
                        leftRoute = new Point2(x + this.halfWidth, y);
                        rightRoute = new Point2(x - this.halfWidth, y);
                        if (!rt)
                        {
                            break;
                        }
                    case 3:
                        leftRoute = new Point2(x - this.halfWidth, y);
                        rightRoute = new Point2(x + this.halfWidth, y);
                }

                // root and then its node hints move by offset, keeping the hints placed relative
                // to root.
                this.graph.setLocation(this.root,
                    this.graph.getX(this.root) + this.offset.getX(),
                    this.graph.getY(this.root) + this.offset.getY());
                AttributeMap hints = this.graph.get(ConstraintKind.HINTS);
                if (hints != null && hints.get(this.root) != null)
                {
                    Hint[] rootHints = (Hint[]) hints.get(this.root);
                    int i = 0;

                    do
                    {
                        if (i >= rootHints.length)
                        {
                            break;
                        }

                        Hint hint = rootHints[i];
                        hint.setLocation(hint.getX() + this.offset.getX(),
                            hint.getY() + this.offset.getY());
                        ++i;
                        if (rt)
                        {
                            break moveTree;
                        }
                    }
                    while (!rt);
                }

                // leftRoute ends the paths for root's in-edges and rightRoute starts those for
                // root's out-edges.
                EdgeMap bends = this.routeFor(leftRoute, rightRoute);
                EdgeList children = (EdgeList) NodeFilter.groupsOf(
                    WrappingPlacer.filterOf(this.owner)).get(this.root);
                // Read after root has moved, so members placed relative to root in apply() land
                // around its new position.
                double rootX = this.graph.getX(this.root);
                double rootY = this.graph.getY(this.root);
                NodeCursor2 childCursor = children.cursor();

                while (true)
                {
                    if (childCursor.valid())
                    {
                        Node2 child = childCursor.node();
                        if (rt)
                        {
                            break;
                        }

                        // Members other than root get root's position added back, reversing the
                        // subtraction in apply().
                        if (child != this.root)
                        {
                            this.graph.setLocation(child,
                                this.graph.getX(child) + rootX,
                                this.graph.getY(child) + rootY);
                        }

                        // Bends are set after the member has moved; bends must hold a path for the
                        // member's resolved neighbours.
                        this.setBends(bends, child);
                        childCursor.advance();
                        if (!rt)
                        {
                            continue;
                        }
                    }

                    // Edge hints are shifted only after the member loop has placed the members.
                    this.connectChildren(children);
                    break;
                }

                NodeFilter.activeSetOf(WrappingPlacer.filterOf(owner)).removeNodes(pushed);
            }
        }

        EdgeCursor2 edgeCursor = this.graph.edges();
        AttributeMap restore;

        while (true)
        {
            if (edgeCursor.valid())
            {
                Edge2 edge = edgeCursor.edge();
                restore = this.labels;
                if (rt)
                {
                    break;
                }

                // Edges with a label in labels get it written into positions; edges without one
                // keep their existing entry.
                if (this.labels.get(edge) != null)
                {
                    this.positions.set(edge, this.labels.get(edge));
                }

                edgeCursor.advance();
                if (!rt)
                {
                    continue;
                }
            }

            // After the loop restore holds routes, so the source map is set back only when there
            // was one.
            restore = this.routes;
            break;
        }

        // Setting the maps read at construction replaces any PortMapValue copies apply() put on
        // the graph.
        if (restore != null)
        {
            this.graph.set(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, this.routes);
        }

        if (this.ports != null)
        {
            this.graph.set(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, this.ports);
        }

    }

    /**
     * Does nothing when the graph has no EDGE_HINTS map. For each member other than root, one pass
     * over its edges shifts hints on its in-edges and on out-edges to unwrapped targets by the
     * target's shape position, passing each hint to the router. root's own in-edges are handled
     * last.
     */
    private void connectChildren(final EdgeList members)
    {
        boolean rt = RoutingUtil.debugMode;
        AttributeMap edgeHints = this.graph.get(ConstraintKind.EDGE_HINTS);
        if (edgeHints != null)
        {
            NodeCursor2 it = members.cursor();

            while (it.valid())
            {
                Node2 node = it.node();
                if (rt)
                {
                    return;
                }

                Node2 source = node;
                Node2 stop = this.root;

                // The climb test only skips root; for any other member the body makes one pass
                // over its edges and then breaks.
                climb:
                while (source != stop)
                {
                    EdgeCursor2 edgesIterator = node.edges();

                    edgeLoop:
                    do
                    {
                        if (!edgesIterator.valid())
                        {
                            break;
                        }

                        Edge2 edge = edgesIterator.edge();
                        source = edge.source();
                        stop = node;
                        if (rt)
                        {
                            continue climb;
                        }

                        // source equals node only when node is the edge's source, so this keeps
                        // in-edges and out-edges whose target is not wrapped.
                        if (source != stop
                            || !WrappingPlacer.filterOf(this.owner).hasWrapper(edge.target()))
                        {
                            Shape shape = this.graph.getShape(edge.target());
                            Hint[] hintArray = (Hint[]) edgeHints.get(edge);
                            if (hintArray != null)
                            {
                                int i = 0;

                                do
                                {
                                    if (i >= hintArray.length)
                                    {
                                        break;
                                    }

                                    Hint hint = hintArray[i];
                                    // Example: a hint at (5, 8) on an edge whose target shape sits
                                    // at (100, 40) moves to (105, 48) before the router update.
                                    hint.setLocation(hint.getX() + shape.getX(),
                                        hint.getY()
                                            + shape.getY());
                                    this.config.getRouter().update(
                                        this.graph, hint);
                                    ++i;
                                    if (rt)
                                    {
                                        continue edgeLoop;
                                    }
                                }
                                while (!rt);
                            }
                        }

                        edgesIterator.advance();
                    }
                    while (!rt);

                    break;
                }

                it.advance();
                if (rt)
                {
                    break;
                }
            }

            // dx and dy are the offset from apply(), so that offset must be set before this runs.
            double dx = this.offset.getX();
            double dy = this.offset.getY();
            EdgeCursor2 rootEdges = this.root.inEdges();

            rootEdgeLoop:
            do
            {
                if (!rootEdges.valid())
                {
                    // When root's in-edges are done the method ends here.
                    return;
                }

                Edge2 edge = rootEdges.edge();
                Hint[] hintArray = (Hint[]) edgeHints.get(edge);

                shiftHints:
                {
                    if (hintArray != null)
                    {
                        // Hints on the root's first in-edge only move by offset, as the root did,
                        // with no router update. Other root in-edges are shifted by the root's
                        // shape position and passed to the router.
                        if (this.root.firstInEdge() == edge)
                        {
                            int i = 0;

                            do
                            {
                                if (i >= hintArray.length)
                                {
                                    break shiftHints;
                                }

                                Hint hint = hintArray[i];
                                hint.setLocation(hint.getX() + dx,
                                    hint.getY() + dy);
                                ++i;
                                if (rt)
                                {
                                    continue rootEdgeLoop;
                                }
                            }
                            while (!rt);
                        }

                        // Reached only for in-edges other than the first, because the first-edge
                        // loop leaves shiftHints when it ends.
                        int i = 0;

                        do
                        {
                            if (i >= hintArray.length)
                            {
                                break;
                            }

                            Hint hint = hintArray[i];
                            hint.setLocation(hint.getX()
                                    + this.graph.getShape(this.root)
                                        .getX(),
                                hint.getY()
                                    + this.graph.getShape(this.root)
                                        .getY());
                            this.config.getRouter().update(this.graph,
                                hint);
                            ++i;
                            if (rt)
                            {
                                continue rootEdgeLoop;
                            }
                        }
                        while (!rt);
                    }
                }

                rootEdges.advance();
            }
            while (!rt);
        }

    }

    /**
     * Builds one bend path per resolved node. For each root in-edge the path is the edge's bends
     * followed by inPoint, keyed by the source's resolved node. For each root out-edge it is
     * outPoint followed by the edge's bends, keyed by the target's resolved node. A later edge
     * that resolves to the same node replaces the earlier path.
     */
    private EdgeMap routeFor(Point2 inPoint, Point2 outPoint)
    {
        boolean rt = RoutingUtil.debugMode;
        // Keys are resolved nodes and values are point paths; setBends looks them up with the same
        // resolve calls.
        EdgeMap routes = DataMapFactory.createEdgeMap();
        EdgeCursor2 ec = this.root.inEdges();
        Node2 start;

        while (true)
        {
            if (ec.valid())
            {
                Edge2 e = ec.edge();
                EdgeSet path = new EdgeSet();
                start = NodeFilter.resolve(
                    WrappingPlacer.filterOf(this.owner), e.source(), false);
                if (rt)
                {
                    break;
                }

                // When the source resolves to another node, that source's first in-edge is
                // prepended: its bends, then its source point. Its bend point is kept in lastRoute
                // for setBends.
                if (start != e.source())
                {
                    Edge2 lastInEdge = e.source().firstInEdge();
                    this.lastRoute = this.graph.getSourcePoint(lastInEdge);
                    path.addAll(this.graph.bendsOf(lastInEdge));
                    path.add(this.graph.getSourcePoint(lastInEdge));
                }

                path.addAll(this.graph.bendsOf(e));
                path.add(inPoint);
                routes.set(
                    NodeFilter.resolve(WrappingPlacer.filterOf(this.owner),
                        e.source(), false), path);
                ec.advance();
                if (!rt)
                {
                    continue;
                }
            }

            // After the in-edges, start is root, so the out-edge paths below come from root's own
            // out-edges.
            start = this.root;
            break;
        }

        EdgeCursor2 outEdges = start.outEdges();

        while (outEdges.valid())
        {
            Edge2 e = outEdges.edge();
            EdgeSet path = this.graph.bendsOf(e);
            path.add(0, outPoint);
            // Targets resolve with true and sources with false, the same flags setBends uses for
            // its lookups.
            Node2 target = NodeFilter.resolve(WrappingPlacer.filterOf(this.owner),
                e.target(), true);
            if (rt)
            {
                return routes;
            }

            routes.set(target, path);
            outEdges.advance();
            if (rt)
            {
                break;
            }
        }

        return routes;
    }

    /**
     * map must hold a path for the resolved target of every out-edge of node and the resolved
     * source of every in-edge. Empty paths leave an edge's bends as they are.
     */
    private void setBends(EdgeMap map, Node2 node)
    {
        boolean rt = RoutingUtil.debugMode;

        restoreRoot:
        {
            // For root, topRoute and bottomRoute from placeSubtree are written back through the
            // inverse transform before its bends are rebuilt.
            if (node == this.root)
            {
                this.setTargetPoint(this.root
                    .firstInEdge(), this.topRoute);
                EdgeCursor2 rootEdges = this.root.outEdges();

                do
                {
                    if (!rootEdges.valid())
                    {
                        break;
                    }

                    Edge2 edge = rootEdges.edge();
                    if (rt)
                    {
                        break restoreRoot;
                    }

                    this.setSourcePoint(edge, this.bottomRoute);
                    rootEdges.advance();
                }
                while (!rt);
            }
        }

        byte connector = this.spacing.getChildConnector();
        EdgeCursor2 outEdges = node.outEdges();

        while (true)
        {
            if (outEdges.valid())
            {
                Edge2 edge = outEdges.edge();
                // The edge's end at node is read in graph coordinates, after any source point set
                // for root above.
                Point2 end = this.graph.getSourcePoint(edge);
                double x = end.getX();
                double y = end.getY();
                if (rt)
                {
                    break;
                }

                // The path is looked up by the target's resolved node, matching the key routeFor
                // used for out-edges.
                Node2 key = NodeFilter
                    .resolve(WrappingPlacer.filterOf(this.owner), edge.target(), true);
                EdgeSet points = new EdgeSet((Collection) map.get(key));

                inBend:
                {
                    // One connector point is prepended from the first bend and the edge's end at
                    // node (x, y). Example: vertical, connector 0, code 0, gap 10, first bend y
                    // 200, end x 50 prepends (50, 190). Connector 1 prepends (50, 200), and other
                    // connector values add nothing.
                    if (!points.isEmpty())
                    {
                        Point2 firstPoint = (Point2) points.firstValue();
                        if (this.isVertical(this.orientation))
                        {
                            if (connector == 1)
                            {
                                points.add(0, new Point2(x, firstPoint.getY()));
                                if (!rt)
                                {
                                    break inBend;
                                }
                            }

                            if (connector != 0)
                            {
                                break inBend;
                            }

                            if (this.orientationCode(this.orientation) == 0)
                            {
                                points.add(0, new Point2(x, firstPoint.getY()
                                            - this.spacing.getGap()));
                                if (!rt)
                                {
                                    break inBend;
                                }
                            }

                            points.add(0, new Point2(x, firstPoint.getY()
                                        + this.spacing.getGap()));
                            if (!rt)
                            {
                                break inBend;
                            }
                        }

                        // Horizontal orientations mirror the vertical case on x: connector 1
                        // prepends (first bend x, y), and connector 0 prepends the first bend x
                        // minus gap for code 3, plus gap otherwise. Example: gap 10, code 1, first
                        // bend x 200 and end y 40 prepend (210, 40).
                        if (connector == 1)
                        {
                            points.add(0, new Point2(firstPoint.getX(), y));
                            if (!rt)
                            {
                                break inBend;
                            }
                        }

                        if (connector == 0)
                        {
                            if (this.orientationCode(this.orientation) == 3)
                            {
                                points.add(0, new Point2(firstPoint.getX()
                                            - this.spacing.getGap(), y));
                                if (!rt)
                                {
                                    break inBend;
                                }
                            }

                            points.add(0, new Point2(firstPoint.getX()
                                    + this.spacing.getGap(), y));
                        }
                    }
                }

                if (!points.isEmpty())
                {
                    this.graph.setBends(edge, points);
                }

                outEdges.advance();
                if (!rt)
                {
                    continue;
                }
            }

            break;
        }

        // startX and startY come from the first in-edge's end at node before the loop can
        // overwrite source points with lastRoute.
        Point2 p = this.graph.getTargetPoint(node.firstInEdge());
        double startX = p.getX();
        double startY = p.getY();
        EdgeCursor2 inEdges = node.inEdges();

        while (inEdges.valid())
        {
            Edge2 inEdge = inEdges.edge();
            // lastRoute stays set once routeFor has seen a folded source, and it then becomes the
            // source point of every in-edge here.
            if (this.lastRoute != null)
            {
                this.graph.setSourcePoint(inEdge, this.lastRoute);
            }

            // The path is looked up by the source's resolved node, matching the key routeFor used
            // for in-edges.
            Node2 dest = NodeFilter.resolve(
                WrappingPlacer.filterOf(this.owner), inEdge.source(), false);
            EdgeSet outPoints = new EdgeSet((Collection) map.get(dest));

            outBend:
            {
                // One connector point is appended after the path's last point, with signs reversed
                // from the out-edge case. Example: vertical, connector 0, code 0, gap 10, last
                // point y 300 and startX 70 append (70, 310); code 2 would append (70, 290).
                if (!outPoints.isEmpty())
                {
                    Point2 start = (Point2) outPoints.lastValue();
                    if (this.isVertical(this.orientation))
                    {
                        if (connector == 1)
                        {
                            outPoints.add(new Point2(startX, start.getY()));
                            if (!rt)
                            {
                                break outBend;
                            }
                        }

                        if (connector != 0)
                        {
                            break outBend;
                        }

                        if (this.orientationCode(this.orientation) == 0)
                        {
                            outPoints.add(new Point2(startX, start
                                    .getY() + this.spacing.getGap()));
                            if (!rt)
                            {
                                break outBend;
                            }
                        }

                        outPoints.add(new Point2(startX, start
                                .getY() - this.spacing.getGap()));
                        if (!rt)
                        {
                            break outBend;
                        }
                    }

                    // Horizontal: connector 1 appends (last x, startY); connector 0 appends the
                    // last x plus gap for code 3, minus gap otherwise.
                    if (connector == 1)
                    {
                        outPoints.add(new Point2(start.getX(), startY));
                        if (!rt)
                        {
                            break outBend;
                        }
                    }

                    if (connector == 0)
                    {
                        if (this.orientationCode(this.orientation) == 3)
                        {
                            outPoints.add(new Point2(start
                                    .getX() + this.spacing.getGap(), startY));
                            if (!rt)
                            {
                                break outBend;
                            }
                        }

                        outPoints.add(new Point2(start
                                .getX() - this.spacing.getGap(), startY));
                    }
                }
            }

            if (!outPoints.isEmpty())
            {
                this.graph.setBends(inEdge, outPoints);
            }

            inEdges.advance();
            if (rt)
            {
                break;
            }
        }

    }

    /**
     * The side the parent's edges enter the group from: IDENTITY and FLIP_Y give 0 (top),
     * ROTATE_180 and FLIP_X give 2 (bottom), ROTATE_270 and FLIP_ANTIDIAGONAL give 3 (left), and
     * all others give 1 (right). isVertical is true exactly for codes 0 and 2.
     */
    private int orientationCode(Orientation orientation)
    {
        return orientation.sameAs(Orientation.IDENTITY)
            || orientation.sameAs(Orientation.FLIP_Y) ?
            0 :
            (orientation
                    .sameAs(Orientation.ROTATE_180)
                || orientation.sameAs(Orientation.FLIP_X) ?
                2 :
                (orientation.sameAs(Orientation.ROTATE_270)
                    || orientation.sameAs(Orientation.FLIP_ANTIDIAGONAL) ?
                    3 : 1));
    }

    private boolean isVertical(Orientation orientation)
    {
        return orientation.sameAs(Orientation.ROTATE_180) || orientation
                .sameAs(Orientation.FLIP_X) || orientation
                .sameAs(Orientation.IDENTITY)
            || orientation.sameAs(Orientation.FLIP_Y);
    }

    /**
     * Static accessors let package code holding a step read its private fields; they return
     * current values, so labels and positions are those of the latest apply().
     */
    static AttributeMap getRoutes(TreeLayoutStep step)
    {
        return step.routes;
    }

    static AttributeMap getPorts(TreeLayoutStep step)
    {
        return step.ports;
    }

    static LayoutContext getConfig(TreeLayoutStep step)
    {
        return step.config;
    }

    static Graph2 getGraph(TreeLayoutStep step)
    {
        return step.graph;
    }

    static Orientation getOrientation(TreeLayoutStep step)
    {
        return step.orientation;
    }

    /**
     * Gives the side code of any orientation passed in, not only of this step's own.
     */
    static int orientationOf(
        TreeLayoutStep step,
        Orientation orientation)
    {
        return step.orientationCode(orientation);
    }

    static EdgeFlagMap getLabels(TreeLayoutStep step)
    {
        return step.labels;
    }

    static NodeMapping getPositions(TreeLayoutStep step)
    {
        return step.positions;
    }

    static WrappingPlacer getOwner(TreeLayoutStep step)
    {
        return step.owner;
    }
}
