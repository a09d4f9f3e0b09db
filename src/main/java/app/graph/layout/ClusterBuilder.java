/*
 * Groups graph nodes into clusters. A node belongs to the node whose graphData value equals its
 * own groupData value. buildGroups fills a map from each group node to its member list and
 * collects flagged nodes that have no group. It also copies the attributes of unflagged nodes into
 * routes. propagate then walks a group's members, recursing into flagged members, and writes
 * attributes into routes, which routesOf exposes. applyGroups publishes the group map on the graph
 * under GROUPS_KEY. buildGroups must run before getGroup or propagate.
 */
package app.graph.layout;

import java.util.HashMap;
import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.DataMapFactory;
import layout.Graph2;

final class ClusterBuilder {
	
	/** Key under which applyGroups hands the graph the members of each group node. */
	static final Object GROUPS_KEY = "app.graph.layout.ClusterBuilder.GROUPS_KEY";

	private final AttributeMap attributes;
	private final EdgeMap routes;
	private final AttributeMap flags;
	
	private final EdgeList nodeSet;  // flagged nodes that belong to no group
	private final EdgeMap groups;
	
	private ClusterBuilder(Graph2 graph, AttributeMap dataIn, AttributeMap flagsIn) {
		attributes = dataIn;
		routes = DataMapFactory.createNodeMap();
		flags = flagsIn;
		nodeSet = new EdgeList();
		groups = graph.createNodeMap();
	}

	LayoutAttributes getAttribute(Node2 n) {
		return (LayoutAttributes)attributes.get(n);
	}
	
	void setAttribute(Node2 n, LayoutAttributes a) {
		routes.set(n, a);
	}
	
	NodeCursor2 getNodes() {
		return nodeSet.nodes();
	}

	/**
	 * n must have a member list from buildGroups; otherwise groups.get returns null and nodes() is
	 * called on null.
	 */
	NodeCursor2 getGroup(Node2 n) {
		return ((EdgeList)groups.get(n)).nodes();
	}
	
	boolean isFlagged(Node2 n) {
		return flags.getBool(n);
	}

	void buildGroups(Graph2 graph, AttributeMap graphData, AttributeMap groupData) {
		// Reverse index from each node's graphData value to the node; if two nodes share a value,
		// the later one in cursor order wins.
		HashMap nodeLookup = new HashMap();
		NodeCursor2 domains = graph.nodes();
		for (;domains.ok();domains.next()) {
			nodeLookup.put(graphData.get(domains.node()), domains.node());
		}
		for (domains = graph.nodes();domains.ok();domains.next()) {
			// Null when no node's graphData value matches this node's groupData value, e.g. when
			// groupData holds nothing for it.
			Node2 groupNode = (Node2)nodeLookup.get(groupData.get(domains.node()));
			if (groupNode != null) {
				EdgeList group = (EdgeList)groups.get(groupNode);
				if (group == null) {
					group = new EdgeList();
					groups.set(groupNode, group);
				}
				group.add(domains.node());
			}
			else if (isFlagged(domains.node())) {
				nodeSet.add(domains.node());
			}
			// Only unflagged nodes get their own attributes up front; flagged ones receive theirs
			// later through propagate.
			if (!isFlagged(domains.node())) {
				routes.set(domains.node(), attributes.get(domains.node()));
			}
			else if (groups.get(domains.node()) == null) {
				groups.set(domains.node(), new EdgeList());
			}
		}
	}
	
	void applyGroups(Graph2 graph) {
		graph.setData(GROUPS_KEY, groups);
	}

	void propagate(Node2 n, LayoutAttributes s) {
		NodeCursor2 group = getGroup(n);
		// A group with no members takes the attributes itself instead of passing them down.
		if (group.size() == 0) {
			setAttribute(n, s);
			return;
		}
		for (;group.ok();group.next()) {
			Node2 dom = group.node();
			LayoutAttributes domAttrs = getAttribute(dom);
			// A member without its own attributes inherits the group's: if group G is passed s and
			// member m has none, m is written with s.
			if (domAttrs == null) {
				domAttrs = s;
			}
			// Flagged members are groups themselves, so their members are handled recursively with
			// the attributes chosen here.
			if (isFlagged(dom)) {
				propagate(dom, domAttrs);
			}
			else {
				setAttribute(dom, domAttrs);
			}
		}
	}

	/**
	 * The access argument is ignored; it only selects this package-visible constructor.
	 */
	ClusterBuilder(Graph2 graph, AttributeMap dataIn, AttributeMap flagsIn, ClusterBuilderAccess access) {
		this(graph, dataIn, flagsIn);
	}

	static EdgeMap routesOf(ClusterBuilder builder) {
		return builder.routes;
	}

}
