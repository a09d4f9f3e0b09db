/*
 * Routes edges that share a group id at a common node as a unit; it is active only when the graph
 * carries a source or target group map at install. installRouting puts such edges into RouteGroup
 * objects and publishes the edge-to-group map under Settings.ROUTING_KEY. It clears the
 * target-grouped edges and swaps the graph's port-group, candidate, group and edge-descriptor maps
 * for wrappers built around this instance, keeping the previous maps so uninstall can put them
 * back. During routing, beginRoutes gives each group a cost and a set of channel links, startEdge
 * and endEdge track the routed edge's group and record replacement links, and extraCost and
 * collectLinks feed those links to the router. endRoutes then puts the originals back into paths,
 * copies spans across and splits each group's paths by their first link, using the originalOf and
 * copiesByPath caches, which startEdge clears whenever the group changes.
 */
package app.layout.routing.grid;

import graph.edit.DataMapFactory;
import layout.Connector;
import layout.FamilyKeys;
import layout.Graph2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class PolylineRerouter extends RoutingStage {
    /**
     * Maps each replacement link created in updateGroupRoutes to the original link it was built
     * from; emptied by clearCaches whenever the edge being routed has no group or a different
     * group than the one before it.
     */
    private final HashMap originalOf = new HashMap();
    /**
     * For each path, the links in it that are keys of originalOf, gathered by collectRouteCopies;
     * assignPathSegments and findRouteValue use it to get from a copy back to its original.
     */
    private final HashMap copiesByPath = new HashMap();
    /**
     * Set to true only for edges grouped at their target node; these edges are cleared at install
     * and again at restore, and beginRoutes takes their cost from getFirstCost.
     */
    private EdgeFlagMap routedEdges;
    /**
     * Group of the edge now being routed, or null; startEdge compares it with previousGroup to
     * decide whether the copy caches survive.
     */
    private RouteGroup currentGroup;
    private RouteGroup previousGroup;
    /**
     * Set in install; most hooks return early or do nothing while it is false, and uninstall
     * restores the graph only when it is true.
     */
    private boolean active;
    /**
     * Maps found on the graph before install, put back by restoreLayoutDescriptors; a null entry
     * means the key was unset and is removed instead.
     */
    private AttributeMap savedSourceRouter;
    private AttributeMap savedTargetRouter;
    private AttributeMap savedSourceMapper;
    private AttributeMap savedTargetMapper;
    private AttributeMap savedTopCells;
    private AttributeMap savedBottomCells;
    private AttributeMap savedDescriptor;

    protected void install(Step step) {
        super.install(step);
        // Either map alone is enough to activate rerouting; with neither, the graph is left
        // untouched and uninstall has nothing to restore.
        Graph2 graph = step.getGraph(); this.active = graph.get(FamilyKeys.SOURCE_GROUP_KEY) != null || graph.get(FamilyKeys.TARGET_GROUP_KEY) != null;
        if (this.active) {
            this.installRouting();
        }
    }

    protected void uninstall() {
        if (this.active) {
            // restoreLayoutDescriptors still needs routedEdges, which it nulls itself; the caches
            // and group fields are reset afterwards so a later install starts from empty state.
            this.restoreLayoutDescriptors(); this.clearCaches(); this.currentGroup = this.previousGroup = null;
        }
        super.uninstall();
    }

    private void installRouting() {
        boolean vis = Settings.DEBUG;
        Graph2 graph = this.getStep().getGraph(); AttributeMap sourceRouter = graph.get(FamilyKeys.SOURCE_GROUP_KEY); AttributeMap targetRouter = graph.get(FamilyKeys.TARGET_GROUP_KEY); EdgeFlagMap edgeRoutes = DataMapFactory.createEdgeFlagMap();
        // usedRoutes keeps one instance per equal group so that all edges of a group share one
        // edge list; edgeRoutes goes onto the graph at once, where beginRoutes, startEdge and
        // collectGroups read it.
        HashMap usedRoutes = new HashMap(); graph.set(Settings.ROUTING_KEY, edgeRoutes); EdgeChain rerouteEdges = new EdgeChain(); EdgeCursor2 edgeCursor = graph.edges();
        // group the edges that share a group id at their common source or target node
        while (true) {
            if (edgeCursor.hasNext()) {
                Edge2 edge = edgeCursor.current(); RouteGroup routeGroup = null;
                if (vis) {
                    break;
                }
                // A source-side group takes precedence: the target map is consulted only when no
                // other out-edge of the source carries the same id. Example: edges a->b and a->c
                // both tagged G in the source map form one group at a, whatever target ids they
                // carry.
                if (sourceRouter != null && sourceRouter.get(edge) != null) {
                    Object routeID = sourceRouter.get(edge); routeGroup = hasSharedGroup(edge, routeID, sourceRouter, true) ? new RouteGroup(edge.getSource(), routeID, false) : null; }
                if (routeGroup == null && targetRouter != null && targetRouter.get(edge) != null) {
                    // Only groups formed at the target node queue their edges for the clearing and
                    // flagging done below.
                    Object routeID = targetRouter.get(edge); routeGroup = hasSharedGroup(edge, routeID, targetRouter, false) ? new RouteGroup(edge.getTarget(), routeID, true) : null; if (routeGroup != null) {
                        rerouteEdges.add(edge);
                    }
                }
                if (routeGroup != null) {
                    // Merging relies on RouteGroup equality, so a second edge that builds an equal
                    // but separate group is added to the first instance's edge list instead.
                    if (usedRoutes.containsKey(routeGroup)) {
                        routeGroup = (RouteGroup) usedRoutes.get(routeGroup); if (vis) {
                            usedRoutes.put(routeGroup, routeGroup);
                        }
                    }
                    else {
                        usedRoutes.put(routeGroup, routeGroup);
                    }
                    RouteGroup.getEdges(routeGroup).add(edge); edgeRoutes.set(edge, routeGroup);
                }
                edgeCursor.next();
                if (!vis) {
                    continue;
                }
            }
            // routedEdges must exist before the next loop writes flags into it.
            this.routedEdges = DataMapFactory.createEdgeFlagMap();
            break;
        }
        EdgeCursor2 rerouteCursor = rerouteEdges.cursor();
        while (true) {
            if (rerouteCursor.hasNext()) {
                // Each target-grouped edge is cleared and flagged; restoreLayoutDescriptors clears
                // flagged edges once more, and the flag reaches the edge's ReroutedDescriptor and
                // the cost choice in beginRoutes.
                Edge2 edge = rerouteCursor.current(); graph.clearEdge(edge);
                this.routedEdges.setBool(edge, true);
                rerouteCursor.next();
                if (vis) break;
                continue;
            }
            // The current maps are stored before they are replaced so restoreLayoutDescriptors can
            // reinstate them; the wrappers receive this instance, and the saved maps stay
            // reachable through the static accessors at the end of the class.
            this.savedSourceMapper = graph.get(FamilyKeys.SOURCE_PORT_GROUP_KEY); this.savedTargetMapper = graph.get(FamilyKeys.TARGET_PORT_GROUP_KEY);
            this.savedTopCells = graph.get(Connector.SOURCE_CANDIDATES_KEY); this.savedBottomCells = graph.get(Connector.TARGET_CANDIDATES_KEY); this.savedSourceRouter = sourceRouter;
            this.savedTargetRouter = targetRouter; graph.set(FamilyKeys.SOURCE_PORT_GROUP_KEY, new TargetMapper(this));
            graph.set(FamilyKeys.TARGET_PORT_GROUP_KEY, new SourceMapper(this)); graph.set(Connector.SOURCE_CANDIDATES_KEY, new TargetCostMapper(this));
            graph.set(Connector.TARGET_CANDIDATES_KEY, new SourceCostMapper(this)); graph.set(FamilyKeys.SOURCE_GROUP_KEY, new SourceKeyGuard(this));
            graph.set(FamilyKeys.TARGET_GROUP_KEY, new TargetKeyGuard(this));
            break;
        }
        // Grouped edges get a ReroutedDescriptor that wraps their own descriptor together with
        // their routed flag; every other edge keeps the descriptor from the settings unchanged.
        EdgeFlagMap descriptors = DataMapFactory.createEdgeFlagMap(); EdgeCursor2 descriptorCursor = graph.edges();
        while (descriptorCursor.hasNext()) {
            Edge2 edge = descriptorCursor.current(); LayoutDescriptor descriptor = this.getStep().getSettings().getDescriptor(edge);
            if (vis) {
                return;
            }
            if (edgeRoutes.get(edge) != null) {
                descriptors.set(edge, new ReroutedDescriptor(this, descriptor, edge, this.routedEdges.getBool(edge)));
                if (vis) {
                    descriptors.set(edge, descriptor);
                }
            }
            else { descriptors.set(edge, descriptor); }
            descriptorCursor.next();
            if (vis) {
                break;
            }
        }
        // The previous descriptor map is saved before it is replaced; beginRoutes reads costs from
        // this saved map, not from the wrapped one.
        this.savedDescriptor = graph.get("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
        graph.set("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", descriptors);
    }

    /**
     * Reports whether some edge other than edge, at the same anchor node, carries routeID. Ids are
     * compared with ==, so equal but distinct id objects do not match, and an edge that is alone
     * with its id yields false, so no group is formed for it.
     */
    private static boolean hasSharedGroup(Edge2 edge, Object routeID, AttributeMap routeIds, boolean anchorAtSource) {
        boolean vis = Settings.DEBUG;
        // At the source it scans all out-edges of the source node; otherwise it scans the in-edges
        // of the target node.
        EdgeCursor2 sibEdges = anchorAtSource ? edge.getSource().outEdges() : edge.getTarget().inEdges();
        while (sibEdges.hasNext()) {
            Edge2 sib = sibEdges.current();
            if (sib != edge && routeIds.get(sib) == routeID) {
                return true;
            }
            sibEdges.next();
            if (vis) break;
        }
        return false;
    }

    /**
     * Each saved map goes back under its key, or the key is removed when nothing was saved, so
     * keys that were unset at install are unset again. The edges flagged at install are then
     * cleared and the routing key removed; routedEdges must still be set when this runs.
     */
    private void restoreLayoutDescriptors() {
        boolean vis = Settings.DEBUG;
        Graph2 graph = this.getStep().getGraph();
        if (this.savedSourceMapper != null) {
            graph.set(FamilyKeys.SOURCE_PORT_GROUP_KEY, this.savedSourceMapper); this.savedSourceMapper = null; if (vis) {
                graph.remove(FamilyKeys.SOURCE_PORT_GROUP_KEY);
            }
        }
        else {
            graph.remove(FamilyKeys.SOURCE_PORT_GROUP_KEY);
        }
        if (this.savedTargetMapper != null) {
            graph.set(FamilyKeys.TARGET_PORT_GROUP_KEY, this.savedTargetMapper); this.savedTargetMapper = null; if (vis) {
                graph.remove(FamilyKeys.TARGET_PORT_GROUP_KEY);
            }
        }
        else {
            graph.remove(FamilyKeys.TARGET_PORT_GROUP_KEY);
        }
        if (this.savedTopCells != null) {
            graph.set(Connector.SOURCE_CANDIDATES_KEY, this.savedTopCells); this.savedTopCells = null; if (vis) {
                graph.remove(Connector.SOURCE_CANDIDATES_KEY);
            }
        }
        else { graph.remove(Connector.SOURCE_CANDIDATES_KEY); }
        if (this.savedBottomCells != null) {
            graph.set(Connector.TARGET_CANDIDATES_KEY, this.savedBottomCells); this.savedBottomCells = null; if (vis) {
                graph.remove(Connector.TARGET_CANDIDATES_KEY);
            }
        }
        else { graph.remove(Connector.TARGET_CANDIDATES_KEY); }
        if (this.savedSourceRouter != null) {
            graph.set(FamilyKeys.SOURCE_GROUP_KEY, this.savedSourceRouter); this.savedSourceRouter = null; if (vis) {
                graph.remove(FamilyKeys.SOURCE_GROUP_KEY);
            }
        }
        else { graph.remove(FamilyKeys.SOURCE_GROUP_KEY); }
        if (this.savedTargetRouter != null) {
            graph.set(FamilyKeys.TARGET_GROUP_KEY, this.savedTargetRouter); this.savedTargetRouter = null; if (vis) {
                graph.remove(FamilyKeys.TARGET_GROUP_KEY);
            }
        }
        else { graph.remove(FamilyKeys.TARGET_GROUP_KEY); }
        if (this.savedDescriptor != null) {
            graph.set("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY", this.savedDescriptor);
            this.savedDescriptor = null;
            if (vis) {
                graph.remove("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY");
            }
        }
        else { graph.remove("y.layout.router.polyline.EdgeRouter.EDGE_LAYOUT_DESCRIPTOR_DPKEY"); }
        // Edges flagged at install are cleared once more here before routedEdges is dropped at the
        // end.
        EdgeCursor2 edgeCursor = graph.edges();
        while (true) {
            if (edgeCursor.hasNext()) {
                Edge2 edge = edgeCursor.current();
                if (vis) {
                    break;
                }
                if (this.routedEdges.getBool(edge)) {
                    graph.clearEdge(edge);
                }
                edgeCursor.next();
                if (!vis) continue;
            }
            graph.remove(Settings.ROUTING_KEY);
            break;
        }
        this.routedEdges = null;
    }

    /**
     * Prepares each group touched by this batch of edges. Cost and links are computed only while
     * the group is not complete, and the group is marked complete afterwards, so a group seen in
     * several batches is prepared only the first time.
     */
    protected void beginRoutes(EdgeLayoutContext routingContext) {
        boolean vis = Settings.DEBUG;
        super.beginRoutes(routingContext); if (!this.active) return;
        // Without the routing map set at install there are no groups to prepare.
        Step step = this.getStep(); Graph2 graph = step.getGraph(); AttributeMap routeMap = graph.get(Settings.ROUTING_KEY); if (routeMap == null) {
            return;
        }
        // seenGroupSet keeps each group once, while the list keeps the order in which the groups
        // were first seen.
        HashSet seenGroupSet = new HashSet(); ArrayList routingGroupList = new ArrayList(2); EdgeCursor2 edgeCursor = routingContext.edges();
        while (edgeCursor.hasNext()) {
            RouteGroup group = (RouteGroup) routeMap.get(edgeCursor.current());
            if (vis) {
                return;
            }
            if (group != null && seenGroupSet.add(group)) {
                routingGroupList.add(group);
            }
            edgeCursor.next();
            if (vis) break;
        }
        LayoutDescriptor defaultDescriptor = step.getSettings().getDefaultDescriptor();
        groupLoop:
        for (Object entry : routingGroupList) {
            groupRetry:
            while (true) {
                RouteGroup group = (RouteGroup) entry;
                if (RouteGroup.isComplete(group)) {
                    break;
                }
                // the group cost is the highest cost among its edges
                double newCost = 0.0;
                int costIndex = 0;
                while (costIndex < RouteGroup.getEdges(group).size()) {
                    // Routed edges, those grouped at their target, contribute getFirstCost and all
                    // others getSecondCost; both come from the descriptor map saved at install, or
                    // from the default descriptor when that map is missing or has no entry for the
                    // edge.
                    Edge2 routeEdge = (Edge2) RouteGroup.getEdges(group).get(costIndex); boolean isUpdate = this.routedEdges.getBool(routeEdge);
                    // entry is reused here to hold the saved descriptor map, so the null test
                    // below is a test on that map.
                    entry = this.savedDescriptor;
                    if (vis) {
                        continue groupRetry;
                    }
                    LayoutDescriptor descriptor;
                    if (entry != null) {
                        descriptor = (LayoutDescriptor) this.savedDescriptor.get(routeEdge); if (descriptor == null) {
                            descriptor = defaultDescriptor; if (vis) {
                                descriptor = defaultDescriptor;
                            }
                        }
                    }
                    else { descriptor = defaultDescriptor; }
                    // Example: a routed edge whose first cost is 3 and an unrouted edge whose
                    // second cost is 5 give the group cost 5; a group with no edges keeps 0.0.
                    newCost = Math.max(newCost, isUpdate ? descriptor.getFirstCost() : descriptor.getSecondCost());
                    costIndex++;
                    if (vis) break;
                }
                RouteGroup.setCost(group, newCost);
                int edgeIndex = 0;
                while (true) {
                    // index starts as the edge position but is reused below as a 0/1 flag; it is
                    // reset from edgeIndex each time the next edge is taken up.
                    int index = edgeIndex;
                    linkScan:
                    while (true) {
                        if (index < RouteGroup.getEdges(group).size()) {
                            Edge2 routeEdge = (Edge2) RouteGroup.getEdges(group).get(edgeIndex);
                            // Links are gathered only for edges that are not foreign to the step
                            // graph and carry a channel in the routing cache.
                            boolean edgeIsMapped = step.getSettings().isForeignEdge(routeEdge, graph);
                            if (!vis) {
                                if (!edgeIsMapped) {
                                    // Edges foreign to the step graph, edges with no cache entry
                                    // and edges with no channel add no links.
                                    RouteInfo routeInfo = routingContext.getRoutingCache().get(routeEdge);
                                    if (routeInfo != null && routeInfo.channel != null) {
                                        ArrayList links = routeInfo.channel.getLinks();
                                        int linkIndex = 0;
                                        do {
                                            if (linkIndex >= links.size()) {
                                                break;
                                            }
                                            Link link = (Link) links.get(linkIndex);
                                            // A channel link is adopted into the group only when
                                            // its cell lists the edge's target in neither its
                                            // inner nor its outer list; a flag of 0 means adopt.
                                            index = containsEdgeTarget(link.getCell(), routeEdge.getTarget()) ? 1 : 0;
                                            if (vis) {
                                                continue linkScan;
                                            }
                                            if (index == 0) {
                                                group.addLink(link);
                                            }
                                            linkIndex++;
                                        } while (!vis);
                                    }
                                }
                                // Leaving linkScan here makes the enclosing loop restart it with
                                // the next edge position.
                                edgeIndex++;
                                if (!vis) {
                                    break;
                                }
                                RouteGroup.setComplete(group, true);
                            }
                        }
                        else {
                            // Reached once every edge of the group has been scanned; marking the
                            // group complete keeps later batches from adding its links a second
                            // time.
                            RouteGroup.setComplete(group, true);
                        }
                        if (vis) {
                            return;
                        }
                        continue groupLoop;
                    }
                }
            }
        }
    }

    /**
     * Looks up the group of the edge about to be routed. The copy caches carry over only between
     * consecutive edges of equal groups, so replacement links recorded for one group are dropped
     * before an edge of another group, or an edge with no group, is routed.
     */
    protected void startEdge(EdgeLayoutContext routingContext) {
        super.startEdge(routingContext); if (!this.active) return;
        this.currentGroup = (RouteGroup) this.getStep().getGraph().get(Settings.ROUTING_KEY).get(routingContext.getEdge());
        if (this.currentGroup == null || this.previousGroup == null || !this.previousGroup.equals(this.currentGroup)) {
            this.clearCaches();
        }
        this.previousGroup = this.currentGroup;
    }

    private void clearCaches() {
        this.originalOf.clear(); this.copiesByPath.clear();
    }

    /**
     * Only edges that belong to a group update that group after routing; other edges change no
     * state here.
     */
    protected void endEdge(EdgeLayoutContext routingContext) {
        if (!this.active) return; if (this.currentGroup != null) {
            this.updateGroupRoutes(routingContext);
        }
    }

    /**
     * The order matters: originals are put back into the paths first, spans are then copied from
     * replacements to originals, and only then does buildPaths compare the first links of the
     * paths.
     */
    protected void endRoutes(EdgeLayoutContext routingContext) {
        if (!this.active) return; List routingGroupList = this.collectGroups(routingContext); this.assignPathSegments(routingGroupList);
        this.syncCopyCoordinates(routingGroupList); this.buildPaths(routingContext, routingGroupList);
    }

    /**
     * Returns the distinct groups of this batch in first-seen order, the same order beginRoutes
     * uses; the list is empty when the routing map is absent.
     */
    private List collectGroups(EdgeLayoutContext routingContext) {
        boolean vis = Settings.DEBUG;
        Set routingGroupSet = new HashSet(); ArrayList routingGroupList = new ArrayList(2); AttributeMap routeMap = this.getStep().getGraph().get(Settings.ROUTING_KEY);
        EdgeCursor2 edgeCursor = routingContext.edges();
        while (edgeCursor.hasNext()) {
            Edge2 edge = edgeCursor.current();
            if (routeMap != null && routeMap.get(edge) != null && routingGroupSet.add(routeMap.get(edge))) {
                routingGroupList.add(routeMap.get(edge));
            }
            edgeCursor.next();
            if (vis) {
                break;
            }
        }
        return routingGroupList;
    }

    // puts the original links back in place of their copies
    private void assignPathSegments(List routingGroupList) {
        boolean vis = Settings.DEBUG;
        groupLoop:
        for (Object entry : routingGroupList) {
            groupRetry:
            while (true) {
                RouteGroup routingGroup = (RouteGroup) entry;
                int edgeIndex = 0;
                edgeStep:
                while (true) {
                    int index = edgeIndex;
                    int limit = RouteGroup.getEdges(routingGroup).size();
                    edgeScan:
                    while (index < limit) {
                        Edge2 routeEdge = (Edge2) RouteGroup.getEdges(routingGroup).get(edgeIndex);
                        // Only paths listed in copiesByPath are changed, and since startEdge
                        // clears that cache on every group change, it holds only the copies
                        // recorded since the last clear.
                        Path groupPath = this.getRoutingContext().getOwner().getPath(routeEdge);
                        entry = groupPath;
                        if (vis) {
                            continue groupRetry;
                        }
                        if (entry != null && this.copiesByPath.containsKey(groupPath)) {
                            for (Link copyLink : (List<Link>) this.copiesByPath.get(groupPath)) {
                                Link originalLink = (Link) this.originalOf.get(copyLink);
                                int copyIndex = groupPath.indexOf(copyLink);
                                // The copy is replaced in place by its original; when another link
                                // follows it, the original is also added to that next link.
                                // Example: a copy at index 2 of a five-link path gives 5 > 3, so
                                // the link at index 3 receives the original.
                                groupPath.set(copyIndex, originalLink);
                                index = groupPath.size();
                                // index and limit are reused for the following-link check;
                                // edgeStep recomputes both before the next edge is examined.
                                limit = copyIndex + 1;
                                if (vis) {
                                    continue edgeScan;
                                }
                                if (index > limit) {
                                    groupPath.get(copyIndex + 1).add(originalLink);
                                    if (vis) {
                                        break;
                                    }
                                }
                            }
                        }
                        edgeIndex++;
                        if (vis) {
                            return;
                        }
                        continue edgeStep;
                    }
                    continue groupLoop;
                }
            }
        }
    }

    // copies the span of each copied link back to its original
    private void syncCopyCoordinates(List routingGroupList) {
        boolean vis = Settings.DEBUG;
        Iterator groups = routingGroupList.iterator();
        groupLoop:
        while (true) {
            boolean flag = groups.hasNext();
            groupScan:
            while (flag) {
                // A group without links sends control straight to the next group, and links that
                // are not keys of originalOf are left as they are.
                List linkList = RouteGroup.getLinks((RouteGroup) groups.next());
                flag = linkList.isEmpty();
                while (!flag) {
                    Iterator links = linkList.iterator();
                    while (true) {
                        if (!links.hasNext()) {
                            // Running out of links moves on to the next group; the method returns
                            // once the group iterator is exhausted.
                            continue groupLoop;
                        }
                        Link copyLink = (Link) links.next();
                        flag = this.originalOf.containsKey(copyLink);
                        if (vis) {
                            break;
                        }
                        if (vis) {
                            continue groupScan;
                        }
                        if (flag) {
                            ((Link) this.originalOf.get(copyLink)).setSpan(copyLink.getSpan());
                            if (vis) {
                                return;
                            }
                        }
                    }
                }
                continue groupLoop;
            }
            return;
        }
    }

    /**
     * For each group, gathers its edges' paths and then repeatedly peels off the paths whose first
     * link matches the first link of the first remaining path, running the segment grouping over
     * every such set of two or more paths.
     */
    private void buildPaths(EdgeLayoutContext routingContext, List routingGroupList) {
        boolean vis = Settings.DEBUG;
        SegmentOptions options = this.getStep().getSettings().getSegmentOptions();
        Iterator groups = routingGroupList.iterator();
        groupLoop:
        while (true) {
            int state = groups.hasNext() ? 1 : 0;
            groupScan:
            while (state != 0) {
                Object entry = groups.next();
                groupRetry:
                while (true) {
                    RouteGroup routingGroup = (RouteGroup) entry;
                    ArrayList edgePathList = new ArrayList(RouteGroup.getEdges(routingGroup).size());
                    state = 0;
                    pathCollect:
                    while (true) {
                        int edgeIndex = state;
                        while (edgeIndex < RouteGroup.getEdges(routingGroup).size()) {
                            Edge2 routeEdge = (Edge2) RouteGroup.getEdges(routingGroup).get(edgeIndex);
                            Path groupPath = routingContext.getOwner().getPath(routeEdge);
                            entry = groupPath;
                            if (vis) {
                                continue groupRetry;
                            }
                            if (entry == null) {
                                // Falls back to the routing cache's path when the owner holds
                                // none; edges without a path in either place are left out.
                                groupPath = routingContext.getRoutingCache().getPath(routeEdge);
                            }
                            if (groupPath != null) {
                                edgePathList.add(groupPath);
                            }
                            edgeIndex++;
                            if (vis) {
                                break;
                            }
                        }
                        // split the paths into sets whose first links share cell, layer and span
                        while (!edgePathList.isEmpty()) {
                            Link refLink = null;
                            ArrayList pathLinkSourceList = new ArrayList(edgePathList.size());
                            ArrayList pathLinkList = new ArrayList(edgePathList.size());
                            state = 0;
                            if (vis) {
                                continue pathCollect;
                            }
                            if (vis) {
                                continue groupScan;
                            }
                            int pathIndex = state;
                            while (pathIndex < edgePathList.size()) {
                                Path pathLoc = (Path) edgePathList.get(pathIndex); Link pathLink = pathLoc.get(0);
                                entry = refLink;
                                if (vis) {
                                    continue groupRetry;
                                }
                                firstPath:
                                {
                                    // The first remaining path sets the reference link and is
                                    // always taken, so each round removes at least one path and
                                    // the loop ends.
                                    if (entry == null) {
                                        refLink = pathLink;
                                        pathLinkList.add(pathLoc);
                                        pathLinkSourceList.add(routingContext.getRoutingCache().get(pathLoc));
                                        if (!vis) {
                                            break firstPath;
                                        }
                                    }
                                    // A path joins the set when its first link is the reference
                                    // link, or lies in the same cell with the same direction and,
                                    // when that direction is non-null, has a span overlapping the
                                    // reference span; a null direction therefore matches on cell
                                    // alone.
                                    if (refLink.equals(pathLink) || refLink.getCell().equals(pathLink.getCell()) && refLink.getDirection() == pathLink.getDirection()
                                            && (refLink.getDirection() == null || refLink.getSpan().overlaps(pathLink.getSpan()))) {
                                        pathLinkSourceList.add(routingContext.getRoutingCache().get(pathLoc));
                                        pathLinkList.add(pathLoc);
                                    }
                                }
                                pathIndex++;
                                if (vis) {
                                    break;
                                }
                            }
                            int processCount;
                            splitGroups:
                            {
                                // Single paths are not grouped; for larger sets the queue starts
                                // with one SegmentGroup over the paths' routing-cache entries at
                                // index 0, and the items each removed group returns are queued in
                                // turn until the queue drains.
                                if (pathLinkSourceList.size() > 1) {
                                    EdgeSet workingQueue = new EdgeSet();
                                    workingQueue.add(new SegmentGroup(pathLinkSourceList, 0, options));
                                    while (!workingQueue.isEmpty()) {
                                        EdgeSet groupList = ((SegmentGroup) workingQueue.removeEntry(workingQueue.first())).getItems();
                                        processCount = groupList.size();
                                        if (vis) {
                                            break splitGroups;
                                        }
                                        if (processCount > 0) {
                                            workingQueue.addAll(groupList);
                                            if (vis) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // processCount ends as the number of paths still pending, so when
                                // it equals the matched count every remaining path matched and the
                                // list is cleared; otherwise only the matched paths are removed
                                // and another round starts.
                                processCount = edgePathList.size();
                            }
                            if (processCount == pathLinkList.size()) {
                                edgePathList.clear();
                                if (!vis) {
                                    continue;
                                }
                            }
                            edgePathList.removeAll(pathLinkList);
                            if (vis) {
                                return;
                            }
                        }
                        continue groupLoop;
                    }
                }
            }
            return;
        }
    }

    /**
     * While the current group has links, every link outside the group's skipped set costs the
     * penalty spacing and skipped links cost nothing; with no current group or no group links the
     * extra cost is 0.0.
     */
    protected double extraCost(Link link) {
        if (this.currentGroup != null && !RouteGroup.getLinks(this.currentGroup).isEmpty()) {
            return !RouteGroup.getSkipped(this.currentGroup).contains(link) ? this.getRoutingContext().getLayoutInfo().getPenaltySettings().getSpacing() : 0.0;
        }
        return 0.0;
    }

    /**
     * Adds the current group's links to the candidate list, each marked unrouted first; nothing is
     * added when rerouting is inactive or the edge has no group.
     */
    protected void collectLinks(List linkList) {
        boolean vis = Settings.DEBUG;
        if (this.active && this.currentGroup != null) {
            Iterator links = RouteGroup.getLinks(this.currentGroup).iterator();
            do {
                if (!links.hasNext()) {
                    return;
                }
                Link link = (Link) links.next(); link.setRouted(false); linkList.add(link);
            } while (!vis);
        }
    }

    /**
     * After an edge is routed, matches the group's links against the spans the edge actually used
     * on its path. A link whose anchor span on the path overlaps its own span stays in the group;
     * otherwise a new link built from the original with the anchor's span takes its place and is
     * registered in originalOf, so endRoutes can map it back.
     */
    private void updateGroupRoutes(EdgeLayoutContext routingContext) {
        boolean vis = Settings.DEBUG; Path graphPath = routingContext.getOwner().getPath(routingContext.getEdge()); if (graphPath == null) {
            return;
        }
        ArrayList bendLinkList = new ArrayList(graphPath.size()); HashMap linkMap = new HashMap(); this.collectRouteCopies(routingContext, bendLinkList, linkMap);
        int linkIndex = 0;
        while (linkIndex < bendLinkList.size()) {
            Link link = (Link) bendLinkList.get(linkIndex);
            // link is the original and copy the link actually on the path; the two are the same
            // object when the path holds no replacement.
            Link copy = (Link) linkMap.get(link); Span copySpan = this.findRouteValue(graphPath, copy).getSpan();
            replaceLink:
            {
                if (copySpan.overlaps(copy.getSpan())) {
                    this.currentGroup.addLink(copy);
                    if (!vis) {
                        break replaceLink;
                    }
                }
                Link bendLink = new Link(link);
                bendLink.setSpan(copySpan); this.originalOf.put(bendLink, link);
                this.currentGroup.removeLink(copy); this.currentGroup.addLink(bendLink);
            }
            linkIndex++;
            if (vis) {
                break;
            }
        }
    }

    /**
     * Returns the anchor the routing cache holds for referenceLink on this path; when there is
     * none, returns the anchor of the first copy listed for the path whose original equals
     * referenceLink, and null when neither exists.
     */
    private Anchor findRouteValue(Path routePath, Link referenceLink) {
        boolean vis = Settings.DEBUG;
        RouteInfo routeInfo = this.getRoutingContext().getRoutingCache().get(routePath); Anchor linkValue = routeInfo.getAnchor(referenceLink);
        if (linkValue != null) {
            return linkValue;
        }
        for (Link copyLink : (List<Link>) this.copiesByPath.get(routePath)) {
            Object value = this.originalOf.get(copyLink);
            while (value.equals(referenceLink)) {
                value = routeInfo.getAnchor(copyLink);
                if (!vis) {
                    return (Anchor) value;
                }
            }
        }
        return null;
    }

    /**
     * Walks the current edge's path. For links outside the routing context's source and target
     * cells it lists the original link in linkList and maps it to the link actually on the path;
     * links that are replacements are also recorded under the path in copiesByPath.
     */
    private void collectRouteCopies(EdgeLayoutContext routingContext, List linkList, HashMap copyOriginalMap) {
        boolean vis = Settings.DEBUG; Path path = routingContext.getOwner().getPath(routingContext.getEdge());
        if (path == null) {
            return;
        }
        int linkIndex = 0;
        int linkCount = path.size();
        while (linkIndex < linkCount) {
            Link pathLink = path.get(linkIndex);
            // The offset is reset before the cell test, so links in source and target cells are
            // reset as well.
            pathLink.setOffset(0.0);
            Cell referenceCell = pathLink.getCell();
            if (!routingContext.containsSource(referenceCell) && !routingContext.containsTarget(referenceCell)) {
                // A link that is a key of originalOf is a replacement, so its original stands for
                // it in linkList while the map still points at the link the path holds.
                Link referenceLink = this.originalOf.containsKey(pathLink) ? (Link) this.originalOf.get(pathLink) : pathLink;
                if (pathLink != referenceLink) {
                    List copiesList = (List) this.copiesByPath.get(path);
                    if (copiesList == null) {
                        // The per-path copy list is created on first use and starts with room for
                        // three links.
                        copiesList = new ArrayList(3); this.copiesByPath.put(path, copiesList);
                    }
                    copiesList.add(pathLink);
                }
                copyOriginalMap.put(referenceLink, pathLink); linkList.add(referenceLink);
            }
            linkIndex++;
            if (vis) {
                break;
            }
        }
    }

    /**
     * True when the node appears in the cell's INNER list or, failing that, in its OUTER list; a
     * missing list counts as not containing the node.
     */
    private boolean containsEdgeTarget(Cell cell, Node2 node) {
        List list = this.getInnerEdges(cell);
        if (list != null && list.contains(node)) {
            return true;
        }
        list = this.getOuterEdges(cell);
        return list != null && list.contains(node);
    }

    private List getOuterEdges(Cell cell) {
        return (List) cell.get(Channel.OUTER);
    }

    private List getInnerEdges(Cell cell) {
        return (List) cell.get(Channel.INNER);
    }

    /**
     * Static accessors give other classes of this package the routed flags and the maps saved at
     * install; each returns null before install and again after restoreLayoutDescriptors has run.
     */
    static EdgeFlagMap getRoutedEdges(PolylineRerouter rerouter) {
        return rerouter.routedEdges;
    }

    static AttributeMap getSavedTargetMapper(PolylineRerouter rerouter) {
        return rerouter.savedTargetMapper;
    }

    static AttributeMap getSavedSourceMapper(PolylineRerouter rerouter) {
        return rerouter.savedSourceMapper;
    }

    static AttributeMap getSavedBottomCells(PolylineRerouter rerouter) {
        return rerouter.savedBottomCells;
    }

    static AttributeMap getSavedTopCells(PolylineRerouter rerouter) {
        return rerouter.savedTopCells;
    }

    static AttributeMap getSavedTargetRouter(PolylineRerouter rerouter) {
        return rerouter.savedTargetRouter;
    }

    static AttributeMap getSavedSourceRouter(PolylineRerouter rerouter) {
        return rerouter.savedSourceRouter;
    }
}
