/*
 * Lays out genealogy graphs in which individuals are joined through FAMILY nodes, using an inner
 * layouter that is a HierarchicLayouter by default. doLayoutCore first requires the family-type
 * provider and sets aside any grouping providers the caller registered. It then builds its own
 * family groups, with new group nodes, fixed ports and edge labels, and runs a ComponentLayouter2
 * pipeline through FamilyLayoutRunner. A finally block removes the per-run maps and temporary
 * nodes and puts the caller's providers back. Edges that crossed between group and non-group nodes
 * are routed in a last step, and helper classes read the settings and per-run maps through the
 * static access methods.
 */
package layout.genealogy;

import app.reflect.Attributes;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.LayoutException;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;
import app.geom.Insets2;
import app.geom.Point2;
import layout.AbstractLayouter;
import layout.CompositeLayouter2;
import layout.DelegatingLayouter;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.LayoutSettings;
import layout.Layouter2;
import layout.grouping.FamilyGrouping;
import layout.grouping.LayoutKeys;
import layout.hierarchic.HierarchicLayouter;
import layout.stages.ComponentLayouter2;
import app.graph.layout.EdgeLinker;
import app.graph.layout.NodeLayoutConfig;
import app.graph.layout.NodeSpacingConfig;
import app.graph.layout.Placement;
import layout.stages.RouteKeys;
import graph.edit.DataMapFactory;
import graph.edit.NodeSelection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The per-run maps, lists and the visited array live in instance fields that each doLayoutCore
 * call overwrites, so one instance handles one layout at a time; the remaining fields are
 * configuration read by helpers through the access methods at the end.
 */
public class FamilyTreeLayouter extends AbstractLayouter {

    /**
     * The graph must register a provider under this key that maps nodes to FAMILY, MALE or FEMALE;
     * doLayoutCore throws without it. The traversal code treats any value other than FAMILY as an
     * individual.
     */
    public static final String FAMILY_TYPE_KEY = "y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE";
    public static final String FAMILY_VALUE = "FAMILY";
    public static final String MALE_VALUE = "MALE";
    public static final String FEMALE_VALUE = "FEMALE";

    /**
     * getLayouter and setAlignment map these to node spacing alignments of 0.0, 0.5 and 1.0.
     */
    public static final int ALIGNMENT_TOP = -1;
    public static final int ALIGNMENT_CENTER = 0;
    public static final int ALIGNMENT_BOTTOM = 1;

    /**
     * Any mode other than MODE_NONE turns tree mode off; with a HierarchicLayouter it also creates
     * the edge linker that orders partners, and MODE_CENTER and MODE_JUSTIFIED flip that ordering.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_LEFT = 1;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_CENTER = 3;
    public static final int MODE_JUSTIFIED = 4;

    /**
     * Static, so it is shared by every instance, and the constructor may change it.
     */
    public static boolean traceEnabled;

    /**
     * Created in prepareFamilyEdgeMaps and registered under the FamilyKeys keys, then removed and
     * disposed by cleanupFamilyMaps.
     */
    private EdgeFlagMap groupLabelMap;
    private EdgeFlagMap groupEdgeMap;
    private EdgeFlagMap edgeSourcePortMap;
    private EdgeFlagMap edgeTargetPortMap;

    /**
     * Filled by buildFamilyGroups and keyed by nodes; registered under the LayoutKeys keys and
     * ComponentLayouter2.LAYOUTER_KEY for the length of one run.
     */
    private EdgeMap nodeLayouterMap;
    private EdgeMap nodeLabels;
    private EdgeMap nodeGroupLabels;
    private EdgeMap rootNodeFlags;
    private EdgeMap nodeInsets;

    /**
     * Rebuilt at the start of each doLayoutCore call, holding each family node's out-degree and
     * in-degree for the helpers that read them through the access methods.
     */
    private EdgeMap familyFirstEdgeMap;
    private EdgeMap familyLastEdgeMap;

    /**
     * Stays null until getLayouter builds the default or setLayouter supplies one.
     */
    private Layouter2 layouter;
    private boolean treeLayoutEnabled;
    private double layerDistance;
    private double siblingDistance;
    private boolean alignFamilies;
    private boolean compactMode;
    private int alignment;
    private int familyMode;
    /**
     * Only set when prepareFamilyEdgeMaps finds a HierarchicLayouter and a family mode other than
     * none; cleanupFamilyMaps disposes it and sets it back to null.
     */
    private EdgeLinker edgeLinker;

    /**
     * Indexed by node index and sized before any group nodes are created, so it covers only the
     * nodes that were present when the traversal started.
     */
    private boolean[] visited;
    /**
     * Each entry of groups is the node list of one family group, and the entry of groupRoots at
     * the same position is the group node created for it; doLayoutCore deletes those nodes after
     * the layout.
     */
    private ArrayList groups;
    private EdgeList groupRoots;

    /**
     * The defaults are a layer distance of 30, a sibling distance of 10, aligned families, no
     * compact mode, centre alignment and no family mode; the inner layouter is created later, on
     * first use.
     */
    public FamilyTreeLayouter() {
        this.treeLayoutEnabled = true;
        this.layerDistance = 30.0;
        this.siblingDistance = 10.0;
        this.alignFamilies = true;
        this.compactMode = false;
        this.alignment = ALIGNMENT_CENTER;
        this.familyMode = MODE_NONE;
        this.edgeLinker = null;
        boolean traceDefaults = traceEnabled;
        setAutoDispose(false);
        LayoutSettings settings = (LayoutSettings) getSettings();
        settings.setCapacity(12);
        layouter = null;
        // When Attributes.count is non-zero, the static trace flag is set to the opposite of the
        // value it had on entry, and that change is seen by every instance.
        if (Attributes.count != 0) {
            traceEnabled = traceDefaults ? false : true;
        }
    }

    /**
     * Builds the default HierarchicLayouter on first call, with nodes 60 wide and 20 high and the
     * alignment current at that moment, then caches it. A layouter given to setLayouter is
     * returned unchanged.
     */
    public Layouter2 getLayouter() {
        if (layouter == null) {
            HierarchicLayouter hierarchicLayouter = new HierarchicLayouter();

            NodeLayoutConfig nodeConfig = hierarchicLayouter.getNodeLayoutConfig();
            nodeConfig.setPlacement(new Placement((byte) 0));
            nodeConfig.setWidth(60.0);
            nodeConfig.setHeight(20.0);

            NodeSpacingConfig nodeSpacingConfig = hierarchicLayouter.getNodeSpacingConfig();
            // The alignment field only ever holds one of the three validated constants, so one of
            // the three cases below applies.
            switch (alignment) {
                case ALIGNMENT_TOP:
                    nodeSpacingConfig.setAlignment(0.0d);
                    break;
                case ALIGNMENT_CENTER:
                    nodeSpacingConfig.setAlignment(0.5d);
                    break;
                case ALIGNMENT_BOTTOM:
                    nodeSpacingConfig.setAlignment(1.0d);
                    break;
                default:
                    break;
            }

            layouter = hierarchicLayouter;
        }
        return layouter;
    }

    /**
     * Tree mode applies only when it is enabled, no family mode is set, and the layouter, or the
     * delegate of a delegating layouter, is a HierarchicLayouter.
     */
    private boolean isTreeLayouterActive() {
        if (!treeLayoutEnabled ||
                familyMode != MODE_NONE) {
            return false;
        }
        // Only one level of delegation is unwrapped, so a delegate that is itself a
        // DelegatingLayouter is not a HierarchicLayouter here.
        Layouter2 nodeLayouter = getLayouter();
        if (nodeLayouter instanceof DelegatingLayouter) {
            nodeLayouter = ((DelegatingLayouter) nodeLayouter).getDelegate();
        }
        return nodeLayouter instanceof HierarchicLayouter;
    }

    /**
     * Passing null makes the next getLayouter call build the default HierarchicLayouter again.
     */
    public void setLayouter(Layouter2 internalLayouter) {
        this.layouter = internalLayouter;
    }

    /**
     * Zero is accepted; only negative distances are rejected, and the stored value is left
     * unchanged when they are.
     */
    public void setLayerDistance(double layerDistanceInternal) {
        if (layerDistanceInternal < 0.0d) {
            throw new IllegalArgumentException();
        }
        layerDistance = layerDistanceInternal;
    }

    public double getLayerDistance() {
        return layerDistance;
    }

    /**
     * Same rule as the layer distance: negative values throw and leave the stored distance as it
     * was.
     */
    public void setSiblingDistance(double siblingDistanceInternal) {
        if (siblingDistanceInternal < 0.0d) {
            throw new IllegalArgumentException();
        }
        siblingDistance = siblingDistanceInternal;
    }

    public double getSiblingDistance() {
        return siblingDistance;
    }

    /**
     * Helpers read this through accessAlignFamilies during the layout.
     */
    public void setAlignFamilies(boolean alignFamiliesLayouter) {
        this.alignFamilies = alignFamiliesLayouter;
    }

    public boolean getAlignFamilies() {
        return alignFamilies;
    }

    /**
     * Helpers read this through accessCompactMode during the layout.
     */
    public void setCompactMode(boolean compactModeLayouter) {
        this.compactMode = compactModeLayouter;
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * A custom layouter that is not a HierarchicLayouter keeps its own alignment. Only the stored value
     * changes, and an unknown value throws before anything is stored.
     */
    public void setAlignment(int alignmentFamiliesLayouter) {
        HierarchicLayouter hierarchicLayouter;
        double alignmentInternal;
        switch (alignmentFamiliesLayouter) {
            case ALIGNMENT_TOP:
                alignmentInternal = 0.0d;
                break;
            case ALIGNMENT_CENTER:
                alignmentInternal = 0.5d;
                break;
            case ALIGNMENT_BOTTOM:
                alignmentInternal = 1.0d;
                break;
            default:
                throw new IllegalArgumentException("Unknown alignment.");
        }
        // An already-built HierarchicLayouter is updated in place, because getLayouter applies the
        // alignment only at the moment it creates one.
        if (this.layouter != null &&
                (this.layouter instanceof HierarchicLayouter)) {
            hierarchicLayouter = (HierarchicLayouter) this.layouter;
            hierarchicLayouter.getNodeSpacingConfig().setAlignment(alignmentInternal);
        }
        this.alignment = alignmentFamiliesLayouter;
    }

    public void setEnabled(boolean enabledFamiliesLayouter) {
        super.setEnabled(enabledFamiliesLayouter);
    }

    public void setReusable(boolean reusableFamiliesLayouter) {
        super.setReusable(reusableFamiliesLayouter);
    }

    /**
     * Checks the structure without changing the graph. Each node's predecessors are tested, and an
     * empty graph passes. For example, with A to F to B, F's only predecessor A is an individual
     * and B's only predecessor F is a family, so the result is true.
     */
    public boolean isFamilyTreeGraph(Graph2 graphLayouter) {
        AttributeMap familyTypes = graphLayouter.getDataProvider(FAMILY_TYPE_KEY);
        // A missing provider gives false here, whereas doLayoutCore throws in the same case.
        if (familyTypes == null) {
            return false;
        }
        NodeCursor2 nodes = graphLayouter.nodes();
        while (nodes.valid()) {
            Node2 family = nodes.node();
            NodeCursor2 parents = family.predecessors();
            if (FAMILY_VALUE.equals(familyTypes.get(family))) {
                // a family node has at most two neighbours of this kind, none of them a family
                if (parents.size() > 2) {
                    return false;
                }
                while (parents.valid()) {
                    if (FAMILY_VALUE.equals(familyTypes.get(parents.node()))) {
                        return false;
                    }
                    parents.advance();
                }
            } else {
                // an individual links only to family nodes
                while (parents.valid()) {
                    // An individual with no predecessors passes this check.
                    if (!FAMILY_VALUE.equals(familyTypes.get(parents.node()))) {
                        return false;
                    }
                    parents.advance();
                }
            }
            nodes.advance();
        }
        return true;
    }

    public int getFamilyMode() {
        return familyMode;
    }

    /**
     * Values outside the five mode constants throw and leave the current mode as it was.
     */
    public void setFamilyMode(int familyModeLayouter) {
        switch (familyModeLayouter) {
            case MODE_NONE:
            case MODE_LEFT:
            case MODE_RIGHT:
            case MODE_CENTER:
            case MODE_JUSTIFIED:
                this.familyMode = familyModeLayouter;
                return;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Records each family node's out-degree. A graph without family types leaves the map empty.
     */
    private void collectFamilyFirstEdges(Graph2 graph) {
        // A new map is made on each call, so entries from an earlier graph do not carry over. For
        // example, a family node with two outgoing edges is stored as 2.
        familyFirstEdgeMap = DataMapFactory.createEdgeMap();
        AttributeMap familyTypes = graph.getDataProvider(FAMILY_TYPE_KEY);
        if (familyTypes == null) {
            return;
        }
        NodeCursor2 nodes = graph.nodes();
        while (nodes.valid()) {
            Node2 node = nodes.node();
            if (FAMILY_VALUE.equals(familyTypes.get(node))) {
                familyFirstEdgeMap.put(node, node.outDegree());
            }
            nodes.advance();
        }
    }

    /**
     * Records each family node's in-degree, in the same way as the out-degree map.
     */
    private void collectFamilyLastEdges(Graph2 graph) {
        familyLastEdgeMap = DataMapFactory.createEdgeMap();
        AttributeMap familyTypes = graph.getDataProvider(FAMILY_TYPE_KEY);
        if (familyTypes == null) {
            return;
        }
        NodeCursor2 nodes = graph.nodes();
        while (nodes.valid()) {
            Node2 node = nodes.node();
            if (FAMILY_VALUE.equals(familyTypes.get(node))) {
                familyLastEdgeMap.put(node, node.inDegree());
            }
            nodes.advance();
        }
    }

    /**
     * The steps run in a fixed order: check the provider, set aside the caller's grouping, record
     * degrees, build the family data, run the layout, restore everything in the finally block, and
     * only then route the edges that cross between groups.
     */
    public void doLayoutCore(Graph2 graph) {
        if (graph.getDataProvider(FAMILY_TYPE_KEY) == null) {
            throw new IllegalStateException("DataProvider y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE is not registered to the graph.");
        }
        // Nodes removed through innerSelection, which are the caller's group nodes and the new
        // dummy groups, are put back by reinsertPending in the finally block.
        NodeSelection innerSelection = new NodeSelection(graph);
        // The caller's grouping providers are kept in locals so they can be removed while the
        // family grouping uses the same keys, and then restored afterwards.
        AttributeMap rootNodeFlags = graph.getDataProvider(LayoutKeys.GROUP_FLAG);
        AttributeMap groupLabels = graph.getDataProvider(LayoutKeys.GROUP_PARENT);
        AttributeMap nodeLabels = graph.getDataProvider(LayoutKeys.GROUP_DATA);
        AttributeMap groupInsets = graph.getDataProvider(LayoutKeys.NODE_INSETS_KEY);
        // Holds the edges taken out because they cross between group and non-group nodes; they are
        // reinserted in the finally block.
        NodeSelection edgeSelection = new NodeSelection(graph);
        EdgeFlagMap interGroupEdges = null;

        // These maps describe the caller's groups for FamilyGraphBuilder: a group-node flag, the
        // parent, the id and the insets for each node, plus nodeMapping from a group id back to
        // its node.
        EdgeMap innerNodeFlagMap = DataMapFactory.createEdgeMap();
        EdgeMap labelMap = DataMapFactory.createEdgeMap();
        EdgeMap nodeIdMap = DataMapFactory.createEdgeMap();
        EdgeMap insetsMap = DataMapFactory.createEdgeMap();
        NodeMapping nodeMapping = DataMapFactory.createNodeMapping();
        // Created on the first dummy group node, so it stays null when no folder spans several
        // outer groups.
        EdgeList edgeList = null;
        // The degrees are recorded before any dummy or group node is added, so they reflect the
        // input graph.
        collectFamilyFirstEdges(graph);
        collectFamilyLastEdges(graph);
        if (rootNodeFlags != null) {
            // mark and hide the edges that connect group nodes with ordinary nodes
            interGroupEdges = graph.createEdgeFlagMap();
            boolean update = false;
            EdgeCursor2 edges = graph.edges();
            while (edges.valid()) {
                Edge2 edge = edges.edge();
                // An edge crosses when its ends disagree on the group flag. For example, a group
                // node as source and an ordinary node as target marks the edge and removes it from
                // the layout.
                if (rootNodeFlags.getBool(edge.source()) != rootNodeFlags.getBool(edge.target())) {
                    interGroupEdges.put(edge, true);
                    edgeSelection.removeEdge(edge);
                    update = true;
                } else {
                    interGroupEdges.put(edge, false);
                }
                edges.advance();
            }
            // If no edge crossed, the map is disposed and the routing step at the end is skipped.
            if (!update) {
                graph.disposeEdgeFlagMap(interGroupEdges);
                interGroupEdges = null;
            }
            NodeCursor2 nodes2 = graph.nodes();
            while (nodes2.valid()) {
                Node2 node = nodes2.node();
                // Each caller group node is registered by its id, removed from the inner layout
                // and has its parent, id and insets copied into the local maps.
                if (rootNodeFlags.getBool(node)) {
                    nodeMapping.put(nodeLabels.get(node), node);
                    innerSelection.removeNode(node);
                    innerNodeFlagMap.put(node, true);
                    labelMap.put(node, groupLabels.get(node));
                    nodeIdMap.put(node, nodeLabels.get(node));
                    insetsMap.put(node, groupInsets.get(node));
                }
                nodes2.advance();
            }
            // Removing these lets buildFamilyGroups register its own maps under the same keys; the
            // originals are put back in the finally block.
            if (rootNodeFlags != null) {
                graph.removeDataProvider(LayoutKeys.GROUP_FLAG);
            }
            if (groupLabels != null) {
                graph.removeDataProvider(LayoutKeys.GROUP_PARENT);
            }
            if (nodeLabels != null) {
                graph.removeDataProvider(LayoutKeys.GROUP_DATA);
            }
            if (groupInsets != null) {
                graph.removeDataProvider(LayoutKeys.NODE_INSETS_KEY);
            }
        }
        try {
        // The positioner is passed on as the layouter assigned to every family group member in
        // nodeLayouterMap.
        FamilyPositioner familyPositioner = new FamilyPositioner(this, null);
        prepareFamilyEdgeMaps(graph, familyPositioner);
        if (rootNodeFlags != null) {
            // FamilyGrouping is built after prepareFamilyEdgeMaps has registered the family
            // grouping, while groupLabels and nodeLabels here are still the caller's original
            // maps, so this loop decides which caller group each family group belongs to.
            FamilyGrouping gridInfo = new FamilyGrouping(graph);
            NodeCursor2 groupedNodes = graph.nodes();
            while (groupedNodes.valid()) {
                Node2 groupRoot = groupedNodes.node();
                if (gridInfo.isFolder(groupRoot)) {
                    // collect the members that belong to distinct outer groups
                    ArrayList realNodes = new ArrayList();
                    innerNodeFlagMap.put(groupRoot, false);
                    // Keeps one member for each distinct caller parent, comparing parents by
                    // identity, and skips members without one. For example, members a in G1, b in
                    // G1 and c in G2 give the list a, c.
                    Iterator members = gridInfo.getChildren(groupRoot).iterator();
                    while (members.hasNext()) {
                        Node2 real = (Node2) members.next();
                        Object group = groupLabels.get(real);
                        if (group == null) {
                            continue;
                        }
                        for (int i2 = 0; i2 < realNodes.size(); i2++) {
                            if (group == groupLabels.get(realNodes.get(i2))) {
                                group = null;
                                break;
                            }
                        }
                        if (group != null) {
                            realNodes.add(real);
                        }
                    }
                    // When no member has a caller parent, the first child supplies the folder's
                    // parent and id.
                    if (realNodes.size() == 0) {
                        Node2 realNode = gridInfo.getChildren(groupRoot).firstNode();
                        labelMap.put(groupRoot, groupLabels.get(realNode));
                        nodeIdMap.put(groupRoot, nodeLabels.get(realNode));
                    } else {
                        labelMap.put(groupRoot, groupLabels.get(realNodes.get(0)));
                        nodeIdMap.put(groupRoot, nodeLabels.get(realNodes.get(0)));
                        if (realNodes.size() > 1) {
                            // Drops any entry whose group is the parent of another entry's group,
                            // so the more deeply nested group wins. For example, with a in G1 and
                            // c in G2 where G2's parent is G1, c's root G2 has parent id G1, which
                            // matches a's group id, so a is removed.
                            for (int l = 0; l < realNodes.size(); l++) {
                                Node2 root = (Node2) nodeMapping.get(groupLabels.get(realNodes.get(l)));
                                for (int i3 = 0; i3 < realNodes.size(); i3++) {
                                    if (nodeLabels.get((Node2) nodeMapping.get(groupLabels.get(realNodes.get(i3)))).equals(groupLabels.get(root))) {
                                        realNodes.remove(i3);
                                    }
                                }
                            }
                            labelMap.put(groupRoot, groupLabels.get(realNodes.get(0)));
                            nodeIdMap.put(groupRoot, nodeLabels.get(realNodes.get(0)));
                            if (realNodes.size() != 1) {
                                // several outer groups: insert a dummy group below their common ancestor
                                if (edgeList == null) {
                                    edgeList = new EdgeList();
                                }
                                // The dummy is a real graph node marked as a group whose id is the
                                // node itself; edgeList records it for deletion after the layout.
                                Node2 dummy = graph.createNode();
                                edgeList.add(dummy);
                                innerNodeFlagMap.put(dummy, true);
                                nodeIdMap.put(dummy, dummy);
                                // For each later entry, walks up from entry 0 and entry j until
                                // both have the same parent group, then stores those ancestors in
                                // the list. For example, a in G1 and c in G2, both under R: from
                                // a, c's chain never reaches G1; from G1, c's chain reaches G2
                                // with parent R, so the list becomes G1, G2.
                                for (int j = 1; j < realNodes.size(); j++) {
                                    Node2 sourceNode = (Node2) realNodes.get(0);
                                    boolean switchNodes = false;
                                    while (sourceNode != null) {
                                        Node2 sourceParent = (Node2) nodeMapping.get(groupLabels.get(sourceNode));
                                        Node2 tgtNode = (Node2) realNodes.get(j);
                                        while (tgtNode != null) {
                                            Node2 tgtParent = (Node2) nodeMapping.get(groupLabels.get(tgtNode));
                                            if (tgtParent == sourceParent) {
                                                if (realNodes.get(0) != sourceNode) {
                                                    for (int n = 0; n < j; n++) {
                                                        realNodes.set(n, sourceNode);
                                                    }
                                                }
                                                realNodes.set(j, tgtNode);
                                                switchNodes = true;
                                                break;
                                            }
                                            tgtNode = tgtParent;
                                        }
                                        if (switchNodes) {
                                            break;
                                        }
                                        for (int n2 = 0; n2 < j; n2++) {
                                            realNodes.set(n2, sourceNode);
                                        }
                                        sourceNode = sourceParent;
                                    }
                                }
                                // The sibling groups are hung under the dummy, and the dummy takes
                                // their shared parent, R in the example above.
                                for (int m = 0; m < realNodes.size(); m++) {
                                    labelMap.put(realNodes.get(m), dummy);
                                }
                                labelMap.put(dummy, groupLabels.get(realNodes.get(0)));
                                innerSelection.removeNode(dummy);
                            }
                        }
                    }
                } else {
                    // A node that is not a folder keeps its caller parent and id.
                    innerNodeFlagMap.put(groupRoot, false);
                    labelMap.put(groupRoot, groupLabels.get(groupRoot));
                    nodeIdMap.put(groupRoot, nodeLabels.get(groupRoot));
                }
                groupedNodes.advance();
            }
            gridInfo.finish();
        }
        // The inner layouter is wrapped for FamilyGraphBuilder, which receives the maps built
        // above, and the result sits inside a CompositeLayouter2 and a ComponentLayouter2 that
        // FamilyLayoutRunner executes together with the positioner.
        InnerLayouter innerLayouter = new InnerLayouter(this, getLayouter());
        FamilyGraphBuilder familyFilter = new FamilyGraphBuilder(this, innerLayouter, innerSelection, rootNodeFlags, innerNodeFlagMap, labelMap, nodeIdMap, insetsMap);
        CompositeLayouter2 composite = new CompositeLayouter2();
        composite.addLayouter(familyFilter);
        ComponentLayouter2 secondLayouter = new ComponentLayouter2(composite);
        // The tree flag is read once here, so later setting changes do not affect this run.
        secondLayouter.setLayoutTree(isTreeLayouterActive());
            new FamilyLayoutRunner(this, secondLayouter, familyPositioner, innerLayouter).doLayout(graph);
        } finally {
            // cleanupFamilyMaps removes the providers under the shared LayoutKeys keys, so it has
            // to run before the caller's providers are put back; in the reverse order the restored
            // providers would be removed again.
            cleanupFamilyMaps(graph);
            if (rootNodeFlags != null) {
                graph.setData(LayoutKeys.GROUP_FLAG, rootNodeFlags);
            }
            if (groupLabels != null) {
                graph.setData(LayoutKeys.GROUP_PARENT, groupLabels);
            }
            if (nodeLabels != null) {
                graph.setData(LayoutKeys.GROUP_DATA, nodeLabels);
            }
            if (groupInsets != null) {
                graph.setData(LayoutKeys.NODE_INSETS_KEY, groupInsets);
            }
        // Temporary nodes are removed once the layout has run, also when it throws. These are the dummy
        // group nodes from the grouping pass and the group roots created in buildFamilyGroups.
        innerSelection.reinsertPending();
        if (edgeList != null) {
            for (int k = 0; k < edgeList.size(); k++) {
                graph.removeNode((Node2) edgeList.get(k));
            }
        }
        edgeSelection.reinsertPending();
        // groups and groupRoots are both assigned in buildFamilyGroups, and groupRoots holds
        // exactly one created node for each group.
        if (groups != null) {
            for (int i5 = 0; i5 < groupRoots.size(); i5++) {
                graph.removeNode((Node2) groupRoots.get(i5));
            }
        }
        }
        // Runs after the finally block, on the restored graph. The flag map is registered under
        // DEFAULT_KEY for the routing layout, then removed and disposed even if routing throws.
        if (interGroupEdges != null) {
            graph.setData(RouteKeys.DEFAULT_KEY, interGroupEdges);
            RouteKeys edgeRouting = new RouteKeys();
            edgeRouting.setDataKey(RouteKeys.DEFAULT_KEY);
            try {
                edgeRouting.doLayout(graph);
            } finally {
                graph.removeDataProvider(RouteKeys.DEFAULT_KEY);
                graph.disposeEdgeFlagMap(interGroupEdges);
            }
        }
    }

    /**
     * Sets fixed ports on each family node's outgoing edges: the source port sits at the bottom
     * centre of the source node and the target port at the top centre of the target node. For
     * example, a node of height 20 gets offsets +10 and -10. The method also labels the edges with
     * the family's group.
     */
    private void prepareFamilyEdgeMaps(Graph2 graph, Layouter2 nodeLayouter) {
        AttributeMap familyTypes = graph.getDataProvider(FAMILY_TYPE_KEY);
        // The maps have to exist before buildFamilyGroups runs, because extractGroup writes into
        // the two port maps.
        this.groupLabelMap = graph.createEdgeFlagMap();
        this.groupEdgeMap = graph.createEdgeFlagMap();
        this.edgeSourcePortMap = graph.createEdgeFlagMap();
        this.edgeTargetPortMap = graph.createEdgeFlagMap();
        // The edge linker is created only for a HierarchicLayouter with a family mode other than none.
        // Otherwise no partner ordering is applied.
        if ((getLayouter() instanceof HierarchicLayouter) && this.familyMode != MODE_NONE) {
            this.edgeLinker = ((HierarchicLayouter) getLayouter()).createEdgeLinker(graph);
        }
        // buildFamilyGroups has to run before the loop below, because that loop reads
        // nodeGroupLabels, which buildFamilyGroups fills.
        buildFamilyGroups(graph, nodeLayouter);
        NodeCursor2 nodes2 = graph.nodes();
        while (nodes2.valid()) {
            Node2 familyNode = nodes2.node();
            if ("FAMILY".equals(graph.getDataProvider(FAMILY_TYPE_KEY).get(familyNode))) {
                Node2 firstParent = null;
                // Walks the targets of the family node's outgoing edges; the first target becomes
                // the reference that every later target is ordered against.
                EdgeCursor2 incidentEdges = familyNode.outEdges();
                while (incidentEdges.valid()) {
                    Node2 parentNode = incidentEdges.edge().target();
                    if (firstParent == null) {
                        firstParent = parentNode;
                    }
                    graph.setSourcePort(incidentEdges.edge(), new Point2(0.0d, graph.getShape(incidentEdges.edge().source()).getHeight() / 2.0d));
                    graph.setTargetPort(incidentEdges.edge(), new Point2(0.0d, (-graph.getShape(incidentEdges.edge().target()).getHeight()) / 2.0d));
                    this.edgeSourcePortMap.put(incidentEdges.edge(), EdgeFlags.of((byte) 2, true));
                    this.edgeTargetPortMap.put(incidentEdges.edge(), EdgeFlags.of((byte) 1, true));
                    if (this.edgeLinker != null && firstParent != parentNode) {
                        // Worked cases: with MODE_LEFT, maleFirst is false, so a MALE target gives
                        // false != true and is linked; with MODE_CENTER and a MALE target, true !=
                        // true is false, so it is unlinked.
                        boolean maleFirst = this.familyMode == MODE_JUSTIFIED || this.familyMode == MODE_CENTER;
                        if (maleFirst != "MALE".equals(familyTypes.get(parentNode))) {
                            this.edgeLinker.link(firstParent, parentNode);
                        } else {
                            this.edgeLinker.unlink(firstParent, parentNode);
                        }
                    }
                    incidentEdges.advance();
                }
                ArrayList sources = new ArrayList();
                // The label is "CG" followed by the family node's index, for example "CG7" for
                // node 7, and every outgoing edge of that family node receives it.
                StringBuffer labelBuffer = new StringBuffer("CG");
                labelBuffer.append(familyNode.index());
                String label = labelBuffer.toString();
                EdgeCursor2 incidentEdges2 = familyNode.outEdges();
                while (incidentEdges2.valid()) {
                    Edge2 invalidEdges = incidentEdges2.edge();
                    this.groupLabelMap.put(invalidEdges, label);
                    // sources lists the target groups that already have a group edge. A target
                    // with no group always gets one, so three edges whose targets are in GN1/,
                    // GN1/ and no group give the label to the first and third.
                    Object invalidSrc = this.nodeGroupLabels.get(invalidEdges.target());
                    // only one edge per target group gets the group edge label
                    if (invalidSrc == null || sources.indexOf(invalidSrc) == -1) {
                        this.groupEdgeMap.put(invalidEdges, label);
                        if (invalidSrc != null) {
                            sources.add(invalidSrc);
                        }
                    }
                    incidentEdges2.advance();
                }
            }
            nodes2.advance();
        }
        // These stay registered until cleanupFamilyMaps removes them.
        graph.setData(FamilyKeys.GROUP_LABEL_KEY, this.groupLabelMap);
        graph.setData(FamilyKeys.GROUP_EDGE_KEY, this.groupEdgeMap);
        graph.setData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, this.edgeSourcePortMap);
        graph.setData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, this.edgeTargetPortMap);
    }

    /**
     * Every unvisited node starts a traversal, and extractGroup splits the collected nodes into
     * pieces. Each piece with more than one node becomes a group named "GN" followed by the member
     * indices, for example "GN2/5/9/". One new group node is created per group, and its members
     * get that name as parent, the given layouter and zero insets.
     */
    private void buildFamilyGroups(Graph2 graph, Layouter2 nodeLayouter) {
        this.visited = new boolean[graph.nodeCount()];
        this.groups = new ArrayList();
        ArrayList rootLabels = new ArrayList();
        this.groupRoots = new EdgeList();
        this.nodeLabels = graph.createEdgeMap();
        this.nodeGroupLabels = graph.createEdgeMap();
        this.rootNodeFlags = graph.createEdgeMap();
        this.nodeLayouterMap = graph.createEdgeMap();
        this.nodeInsets = graph.createEdgeMap();
        NodeCursor2 nodes = graph.nodes();
        while (nodes.valid()) {
            EdgeList separateNodes = new EdgeList();
            Node2 node = nodes.node();
            // Each node gets the id "n" plus its index, for example "n4"; group nodes get their GN
            // name at the end instead.
            this.nodeLabels.put(node, "n" + node.index());
            // A node that is already visited adds nothing, so its list stays empty, and every
            // piece derived from it has at most one node, which is skipped below.
            if ("FAMILY".equals(graph.getDataProvider(FAMILY_TYPE_KEY).get(node))) {
                collectFamilyComponent(node, separateNodes);
            } else {
                collectDescendants(node, separateNodes);
            }
            ArrayList componentsNodes = new ArrayList();
            componentsNodes.add(separateNodes);
            extractGroup(separateNodes, componentsNodes);
            for (int k = 0; k < componentsNodes.size(); k++) {
                EdgeList innersNodes = (EdgeList) componentsNodes.get(k);
                if (innersNodes.size() > 1) {
                    StringBuffer buffer = new StringBuffer("GN");
                    for (int l = 0; l < innersNodes.size(); l++) {
                        buffer.append(String.valueOf(((Node2) innersNodes.get(l)).index()));
                        buffer.append('/');
                    }
                    rootLabels.add(buffer.toString());
                    this.groups.add(innersNodes);
                }
            }
            nodes.advance();
        }
        // one group node per collected group
        for (int n = 0; n < this.groups.size(); n++) {
            // A single zero Insets2 instance is shared by the members of a group and by its group
            // node; the group nodes are created after the traversal, so the visited array does not
            // need room for them.
            Insets2 realizerlessInsets = new Insets2(0.0d, 0.0d, 0.0d, 0.0d);
            Node2 dummyNode = graph.createNode();
            EdgeList innersNodes2 = (EdgeList) this.groups.get(n);
            this.groupRoots.add(dummyNode);
            for (int m = 0; m < innersNodes2.size(); m++) {
                Node2 node2 = (Node2) innersNodes2.get(m);
                this.nodeGroupLabels.put(node2, rootLabels.get(n));
                this.nodeLayouterMap.put(node2, nodeLayouter);
                this.nodeInsets.put(node2, realizerlessInsets);
            }
            this.nodeInsets.put(dummyNode, realizerlessInsets);
            this.rootNodeFlags.put(dummyNode, true);
            this.nodeLabels.put(dummyNode, rootLabels.get(n));
        }
        graph.setData(LayoutKeys.GROUP_DATA, this.nodeLabels);
        graph.setData(LayoutKeys.GROUP_PARENT, this.nodeGroupLabels);
        graph.setData(LayoutKeys.GROUP_FLAG, this.rootNodeFlags);
        graph.setData(LayoutKeys.NODE_INSETS_KEY, this.nodeInsets);
        graph.setData(ComponentLayouter2.LAYOUTER_KEY, this.nodeLayouterMap);
    }

    /**
     * Works together with collectDescendants: from a family node it follows the predecessors, and
     * from an individual it follows the successors, so the two add everything reachable in those
     * directions to one list.
     */
    private void collectFamilyComponent(Node2 familyNode, EdgeList group) {
        if (!"FAMILY".equals(familyNode.getGraph().getDataProvider(FAMILY_TYPE_KEY).get(familyNode))) {
            throw new LayoutException("Direct link between two individuals");
        }
        if (this.visited[familyNode.index()]) {
            return;
        }
        group.add(familyNode);
        this.visited[familyNode.index()] = true;
        int parentNodes = 0;
        NodeCursor2 predecessorCursor = familyNode.predecessors();
        while (predecessorCursor.valid()) {
            collectDescendants(predecessorCursor.node(), group);
            parentNodes++;
            // The count is tested only after the predecessor has been traversed, so the third
            // predecessor is already in the list when the exception is thrown.
            if (parentNodes > 2) {
                throw new LayoutException("Family node has more than two parent nodes");
            }
            predecessorCursor.advance();
        }
    }

    /**
     * An individual must never be entered directly from another family node. The families it
     * leads to (its successors) are walked.
     */
    private void collectDescendants(Node2 node, EdgeList group) {
        if ("FAMILY".equals(node.getGraph().getDataProvider(FAMILY_TYPE_KEY).get(node))) {
            throw new LayoutException("Direct link between two family nodes");
        }
        if (this.visited[node.index()]) {
            return;
        }
        group.add(node);
        this.visited[node.index()] = true;
        NodeCursor2 successorCursor = node.successors();
        while (successorCursor.valid()) {
            collectFamilyComponent(successorCursor.node(), group);
            successorCursor.advance();
        }
    }

    /**
     * Finds the first family node in the list that has a successor also in the list. It moves that
     * successor, here called dummy, together with its successors into a new list. It then splits
     * both lists recursively; when no such family node exists, the list is left as it is.
     */
    private void extractGroup(EdgeList components, ArrayList componentsGroup) {
        int index = -1;
        int k = 0;
        // find a family node with a neighbour inside the component
        search:
        while (k < components.size()) {
            Node2 componentsNode = (Node2) components.get(k);
            if ("FAMILY".equals(componentsNode.getGraph().getDataProvider(FAMILY_TYPE_KEY).get(componentsNode))) {
                NodeCursor2 neighborhood = componentsNode.successors();
                while (neighborhood.valid()) {
                    index = components.indexOf(neighborhood.node());
                    if (index > -1) {
                        break search;
                    }
                    neighborhood.advance();
                }
            }
            k++;
        }
        if (index == -1) {
            return;
        }
        EdgeList groupsNodes = new EdgeList();
        // Read before the removals below change the positions in the list; the break leaves k
        // pointing at the family node that was found.
        Node2 secondFamily = (Node2) components.get(k);
        Node2 dummy = (Node2) components.get(index);
        EdgeList children = new EdgeList();
        components.remove(dummy);
        groupsNodes.add(dummy);
        NodeCursor2 dummyChildren = dummy.successors();
        while (dummyChildren.valid()) {
            Node2 child = dummyChildren.node();
            components.remove(child);
            groupsNodes.add(child);
            NodeCursor2 secondParents = child.predecessors();
            while (secondParents.valid()) {
                Node2 otherParent = secondParents.node();
                if (otherParent != dummy) {
                    // When the check holds, the child's predecessors that are still in the list
                    // move with it; otherwise the child is kept aside so the ports of its other
                    // incoming edges can be cleared.
                    if (isConnectedBetween(child, otherParent, secondFamily, dummy)) {
                        moveConnectedNodes(child, components, groupsNodes);
                    } else {
                        children.add(child);
                    }
                }
                secondParents.advance();
            }
            dummyChildren.advance();
        }
        // edges of the remaining children lose their fixed ports
        NodeCursor2 childCursor = children.nodes();
        while (childCursor.valid()) {
            EdgeCursor2 firstChildParents = childCursor.node().inEdges();
            while (firstChildParents.valid()) {
                if (firstChildParents.edge().source() != dummy) {
                    Graph2 union = (Graph2) dummy.getGraph();
                    union.setSourcePort(firstChildParents.edge(), new Point2(0.0d, 0.0d));
                    union.setTargetPort(firstChildParents.edge(), new Point2(0.0d, 0.0d));
                    this.edgeSourcePortMap.put(firstChildParents.edge(), EdgeFlags.of((byte) 0, true));
                    this.edgeTargetPortMap.put(firstChildParents.edge(), EdgeFlags.of((byte) 0, true));
                }
                firstChildParents.advance();
            }
            childCursor.advance();
        }
        // The remaining list stays in componentsGroup, where the caller placed it, and the
        // extracted list is appended after its own sub-pieces.
        extractGroup(components, componentsGroup);
        extractGroup(groupsNodes, componentsGroup);
        componentsGroup.add(groupsNodes);
    }

    /**
     * Each query starts with a new pair set, so earlier calls do not affect the result.
     */
    private boolean isConnectedBetween(Node2 startNode, Node2 endNode, Node2 fromNode, Node2 toNode) {
        return isConnectedBetweenVisited(startNode, endNode, fromNode, toNode, new HashSet());
    }

    private boolean isConnectedBetweenVisited(Node2 startNode, Node2 endNode, Node2 fromNode, Node2 toNode, Set visited2) {
        // A pair that is already in the set counts as connected, which ends cycles instead of
        // recursing forever.
        if (!visited2.add(new NodePair(startNode, endNode))) {
            return true;
        }
        // Looks at the successors of endNode other than startNode: reaching fromNode gives false,
        // and a predecessor of such a successor equal to toNode gives true. Any other predecessor
        // recurses, and a false from that recursion is returned at once; when nothing decides, the
        // result is true.
        NodeCursor2 neighbors = endNode.successors();
        while (neighbors.valid()) {
            Node2 nextNode = neighbors.node();
            if (nextNode != startNode) {
                if (nextNode == fromNode) {
                    return false;
                }
                NodeCursor2 nodes = nextNode.predecessors();
                while (nodes.valid()) {
                    Node2 descendant = nodes.node();
                    if (descendant != endNode) {
                        if (descendant == toNode) {
                            return true;
                        }
                        if (!isConnectedBetweenVisited(nextNode, descendant, fromNode, toNode, visited2)) {
                            return false;
                        }
                    }
                    nodes.advance();
                }
            }
            neighbors.advance();
        }
        return true;
    }

    /**
     * Moves the predecessors of root that are still in source, then their successors that are in
     * source, recursing from each of those. Only nodes found in source are moved, so no node is
     * moved twice.
     */
    private void moveConnectedNodes(Node2 root, EdgeList source, EdgeList destination) {
        NodeCursor2 dummyChildren = root.predecessors();
        while (dummyChildren.valid()) {
            Node2 child = dummyChildren.node();
            if (source.indexOf(child) >= 0) {
                source.remove(child);
                destination.add(child);
                NodeCursor2 childChildren = child.successors();
                while (childChildren.valid()) {
                    Node2 childChild = childChildren.node();
                    if (source.indexOf(childChild) > -1) {
                        source.remove(childChild);
                        destination.add(childChild);
                        moveConnectedNodes(childChild, source, destination);
                    }
                    childChildren.advance();
                }
            }
            dummyChildren.advance();
        }
    }

    /**
     * Each map is first removed from the graph's providers, then disposed and nulled. The null
     * checks let this run even when setup stopped partway, for example after buildFamilyGroups
     * threw.
     */
    private void cleanupFamilyMaps(Graph2 graph) {
        if (this.groupLabelMap != null) {
            graph.removeDataProvider(FamilyKeys.GROUP_LABEL_KEY);
            graph.disposeEdgeFlagMap(this.groupLabelMap);
            this.groupLabelMap = null;
        }
        if (this.groupEdgeMap != null) {
            graph.removeDataProvider(FamilyKeys.GROUP_EDGE_KEY);
            graph.disposeEdgeFlagMap(this.groupEdgeMap);
            this.groupEdgeMap = null;
        }
        if (this.edgeSourcePortMap != null) {
            graph.removeDataProvider(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
            graph.disposeEdgeFlagMap(this.edgeSourcePortMap);
            this.edgeSourcePortMap = null;
        }
        if (this.edgeTargetPortMap != null) {
            graph.removeDataProvider(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
            graph.disposeEdgeFlagMap(this.edgeTargetPortMap);
            this.edgeTargetPortMap = null;
        }
        if (this.nodeInsets != null) {
            graph.removeDataProvider(LayoutKeys.NODE_INSETS_KEY);
            graph.disposeEdgeMap(this.nodeInsets);
            this.nodeInsets = null;
        }
        if (this.nodeLayouterMap != null) {
            graph.removeDataProvider(ComponentLayouter2.LAYOUTER_KEY);
            graph.disposeEdgeMap(this.nodeLayouterMap);
            this.nodeLayouterMap = null;
        }
        if (this.nodeLabels != null) {
            graph.removeDataProvider(LayoutKeys.GROUP_DATA);
            graph.disposeEdgeMap(this.nodeLabels);
            this.nodeLabels = null;
        }
        if (this.nodeGroupLabels != null) {
            graph.removeDataProvider(LayoutKeys.GROUP_PARENT);
            graph.disposeEdgeMap(this.nodeGroupLabels);
            this.nodeGroupLabels = null;
        }
        if (this.rootNodeFlags != null) {
            graph.removeDataProvider(LayoutKeys.GROUP_FLAG);
            graph.disposeEdgeMap(this.rootNodeFlags);
            this.rootNodeFlags = null;
        }
        if (this.edgeLinker != null) {
            this.edgeLinker.dispose();
            this.edgeLinker = null;
        }
    }

    /**
     * These static accessors give package helpers the settings and per-run state; the map and list
     * ones return whatever the field holds at call time, and cleanupFamilyMaps sets nodeInsets and
     * edgeTargetPortMap to null after a run.
     */
    static boolean accessTreeLayouterActive(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.isTreeLayouterActive();
    }

    /**
     * Returns the live list of group nodes created in buildFamilyGroups, which doLayoutCore
     * removes from the graph after the layout.
     */
    static EdgeList accessGroupRoots(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.groupRoots;
    }

    static EdgeFlagMap accessEdgeTargetPortMap(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.edgeTargetPortMap;
    }

    static EdgeMap accessNodeInsets(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.nodeInsets;
    }

    /**
     * Maps each family node to its out-degree, recorded before any node was added.
     */
    static EdgeMap accessFamilyFirstEdgeMap(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.familyFirstEdgeMap;
    }

    static boolean accessAlignFamilies(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.alignFamilies;
    }

    /**
     * Maps each family node to its in-degree, recorded before any node was added.
     */
    static EdgeMap accessFamilyLastEdgeMap(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.familyLastEdgeMap;
    }

    static double accessSiblingDistance(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.siblingDistance;
    }

    static double accessLayerDistance(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.layerDistance;
    }

    static int accessAlignment(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.alignment;
    }

    static boolean accessCompactMode(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.compactMode;
    }

    /**
     * The value is one of the five mode constants, since setFamilyMode rejects anything else.
     */
    static int accessFamilyMode(FamilyTreeLayouter familyLayouter) {
        return familyLayouter.familyMode;
    }
}
