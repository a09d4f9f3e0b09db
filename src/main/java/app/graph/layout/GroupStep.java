package app.graph.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.reflect.AttributeMap;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DataMapFactory;
import layout.Graph2;
import layout.grouping.FamilyGrouping;
import layout.grouping.LayoutKeys;

/**
 * Keeps the members of each group together in their layers: ClusterBuilder gathers the groups
 * from the graph's grouping data (LayoutKeys), and the members of a group, nested groups
 * included, that share a layer are linked one after the other, so the layouter puts them side
 * by side. Without grouping data the step does nothing.
 */
public final class GroupStep implements LayoutStep {

	public void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory) {
		if (!FamilyGrouping.supports(graph)) {
			return;
		}
		AttributeMap flags = graph.getData(LayoutKeys.GROUP_FLAG);
		ClusterBuilder groups = new ClusterBuilder(graph, DataMapFactory.newEdgeMap(), flags, null);
		groups.buildGroups(graph, graph.getData(LayoutKeys.GROUP_DATA), graph.getData(LayoutKeys.GROUP_PARENT));
		Map<Node2, int[]> place = new HashMap<>();
		// Ends as the size of the fullest layer, at least 1. That exceeds every place index, as
		// FamilyOrderer needs.
		int width = 1;
		for (int i = 0; i < layers.size(); i++) {
			int k = 0;
			for (ListEntry e = layers.get(i).getNodes().head(); e != null; e = e.getNext()) {
				place.put((Node2) e.getValue(), new int[] {i, k++});
			}
			width = Math.max(width, k);
		}
		GroupOrderComparator order = new GroupOrderComparator(new FamilyOrderer(place, width), new FamilyGrouping(graph), graph);
		AttributeMap linkerData = graph.getData(EdgeLinker.ORDER_KEY);
		// A linker already on the graph is reused.
		EdgeLinker linker = linkerData != null ? (EdgeLinker) linkerData.get(null) : new EdgeLinker(graph);
		// Only a linker made here is disposed, by finish after placement, so an outer owner keeps
		// its own.
		if (linkerData == null) {
			((LayerGraph) layers).addFinisher(linker::dispose);
		}
		for (NodeCursor2 nc = graph.nodes(); nc.ok(); nc.next()) {
			if (groups.isFlagged(nc.node())) {
				List<Node2> members = new ArrayList<>();
				// Each flagged group gets a fresh seen set, so nested members are gathered again
				// for every enclosing group. Because link replaces an earlier call on the same
				// pair, a repeated pair is stored once.
				collect(groups, nc.node(), members, new HashSet<>());
				members.sort(order);
				for (int i = 1; i < members.size(); i++) {
					// Only neighbours that share a layer are linked; a pair across layers is
					// skipped.
					if (place.get(members.get(i - 1))[0] == place.get(members.get(i))[0]) {
						linker.link(members.get(i - 1), members.get(i));
					}
				}
			}
		}
	}

	/** The members of group, those of nested groups included; a group is entered once. */
	private static void collect(ClusterBuilder groups, Node2 group, List<Node2> members, Set<Node2> seen) {
		// A group reached twice, or through a cycle of parents, is walked only once.
		if (!seen.add(group)) {
			return;
		}
		for (NodeCursor2 nc = groups.getGroup(group); nc.ok(); nc.next()) {
			if (groups.isFlagged(nc.node())) {
				collect(groups, nc.node(), members, seen);
			} else {
				members.add(nc.node());
			}
		}
	}
}
