/*
 * Chooses connectors for the edge ends that have candidates and records the resulting EdgeFlags as
 * port constraints on the graph. run makes sure both constraint maps are EdgeMaps registered on
 * the graph. For each edge, route checks the source end and then the target end. An end that has
 * candidates, either on its edge record or as a node candidate set in layoutData, goes through
 * layoutEdge. layoutEdge builds a PortAssigner from the node's candidate set and delegates to
 * PortAssigner.assign. Non-null flags are passed to the listener, which writes them into the
 * source or target map. flagsFor turns one Connector into EdgeFlags through sideCode. mode and
 * spacing are read only through the static accessors.
 */
package app.graph.layout;

import java.util.Collection;
import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.ConstraintKind;
import layout.Connector;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.PortCandidateSet;

public class EdgeShapeBuilder implements LayoutStep {
	
	private byte mode;
	private int spacing;

	public EdgeShapeBuilder(byte mode, int spacing) {
		this.mode = mode;
		this.spacing = spacing;
	}
	
	/**
	 * Chooses the connectors of all edge ends that have candidates (Connector.SOURCE_CANDIDATES_KEY/TARGET_CANDIDATES_KEY, and
	 * node candidates under ConstraintKind.CANDIDATES_KEY) and stores their flags as the port
	 * constraints of the ends (FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY/TARGET_PORT_CONSTRAINTS_KEY), which the layouter keeps when fixed.
	 */
	public void run(Graph2 graph, ZoneList layers, PortLookup lookup, EdgeFactory edgeFactory) {
		// Index 0 holds the source-end constraints and index 1 the target-end ones; the listener
		// below relies on this order.
		final EdgeMap[] constraints = {constraintMap(graph, FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY), constraintMap(graph, FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY)};
		EdgeFlagsListener observer = new EdgeFlagsListener() {
			public void flagsAssigned(Edge2 edge, boolean source, EdgeFlags flags) {
				constraints[source ? 0 : 1].set(edge, flags);
			}
		};
		// May be null; isMarked and anchorFor treat a null map as having no node candidates.
		AttributeMap nodeCandidates = graph.getData(ConstraintKind.CANDIDATES_KEY);
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			route(ec.edge(), graph, lookup, observer, nodeCandidates);
		}
	}

	/**
	 * An existing EdgeMap is reused. Any other map is copied edge by edge into a new EdgeMap,
	 * which has no entries when there is no map at all. The new map is registered under the key so
	 * that later writes land in data the graph holds.
	 */
	private static EdgeMap constraintMap(Graph2 graph, Object key) {
		AttributeMap map = graph.getData(key);
		if (map instanceof EdgeMap) {
			return (EdgeMap) map;
		}
		EdgeMap copy = DataMapFactory.newEdgeMap();
		for (EdgeCursor2 ec = graph.edgeCursor(); map != null && ec.ok(); ec.next()) {
			copy.set(ec.edge(), map.get(ec.edge()));
		}
		graph.setData(key, copy);
		return copy;
	}

	public EdgeFlags layoutEdge(Edge2 edge, PortLookup node, Graph2 graph, EdgeFlagsListener observer,
			boolean source, AttributeMap layoutData) {
		// For a target end the anchor is built from edge.target(); the listener is told only when
		// assignment yields flags.
		EdgeFlags res = route(edge, graph, anchorFor(source ? edge.source() : edge.target(), node, layoutData), source, node, layoutData);
		if (res != null) {
			observer.flagsAssigned(edge, source, res);
		}
		return res;
	}
	
	private static boolean hasLinks(Edge2 edge, boolean source, PortLookup node) {
		Collection c = source ? node.getEdgeRecord(edge).getSourceCandidates() : node.getEdgeRecord(edge).getTargetCandidates();
		return c != null && !c.isEmpty();
	}
	
	private static boolean isMarked(Node2 corner, AttributeMap data) {
		return data != null && data.get(corner) != null;
	}
	
	public boolean hasConnections(Edge2 edge, boolean source, PortLookup node, AttributeMap layoutData) {
		return hasLinks(edge, source, node) || isMarked(source ? edge.source() : edge.target(), layoutData);
	}
	
	public void route(Edge2 edge, Graph2 graph, PortLookup node, EdgeFlagsListener observer, AttributeMap layoutData) {
		// Ends whose node record has type 15 are skipped here, although anchorFor can resolve such
		// nodes through their parent when layoutEdge is called directly.
		if (node.getNodeRecord(edge.source()).getType() != 15 && hasConnections(edge, true, node, layoutData)) {
			layoutEdge(edge, node, graph, observer, true, layoutData);
		}
		if (node.getNodeRecord(edge.target()).getType() != 15 && hasConnections(edge, false, node, layoutData)) {
			layoutEdge(edge, node, graph, observer, false, layoutData);
		}
	}
	
	private PortAssigner anchorFor(Node2 node, PortLookup data, AttributeMap layoutData) {
		// nodes of type 15 take their candidates from their parent
		if (data.getNodeRecord(node).getType() == 15) {
			// Type 15 nodes use their parent's candidate set, so candidates are looked up on the
			// parent.
			node = data.getNodeRecord(node).getParent();
		}
		if (layoutData != null) {
			PortCandidateSet corners = (PortCandidateSet)layoutData.get(node);
			if (corners != null) {
				return new PortAssigner(this, corners.getCandidates(), null);
			}
		}
		// Without a PortCandidateSet for the node, a PortAssigner with default settings is used.
		return new PortAssigner(this);
	}
	
	// maps the connector's side and the reference side to direction indices
	// and returns their difference, counted modulo 4
	final int sideCode(int reference,
			int valueFor16,
			int valueFor32,
			int valueFor128,
			int valueFor64,
			int valueFor255,
			Connector c) {

		// Side values 16, 32, 64, 128 and 255 are remapped by the parameters; any other value is
		// kept as it is. Remapped values 1, 2, 4 and 8 give indices 0, 2, 1 and 3, and anything
		// else gives 0. For flagsFor's source call, a connector side of 64 maps to 4, which is
		// index 1. Reference 1 is index 0, so the result is 1.
		int startSide = c.getSide();
		switch (startSide) {
			case 16:
				startSide = valueFor16;
			break;
			case 32:
				startSide = valueFor32;
			break;
			case 64:
				startSide = valueFor64;
			break;
			case 128:
				startSide = valueFor128;
			break;
			case 255:
				startSide = valueFor255;
			break;
		}
		int startIndex = 0;
		switch (startSide) {
			case 1:
				startIndex = 0;
				break;
			case 2:
				startIndex = 2;
				break;
			case 4:
				startIndex = 1;
				break;
			case 8:
				startIndex = 3;
				break;
		}
		int endSide = reference;
		switch (endSide) {
			case 16:
				endSide = valueFor16;
			break;
			case 32:
				endSide = valueFor32;
			break;
			case 64:
				endSide = valueFor64;
			break;
			case 128:
				endSide = valueFor128;
			break;
			case 255:
				endSide = valueFor255;
			break;
		}
		int endIndex = 0;
		switch (endSide) {
			case 1:
				endIndex = 0;
				break;
			case 2:
				endIndex = 2;
				break;
			case 4:
				endIndex = 1;
				break;
			case 8:
				endIndex = 3;
				break;
		}
		// Adding 4 keeps the result in 0..3; e.g. start index 1 against end index 3 gives 5 - 3 =
		// 2.
		if (startIndex < endIndex) {
			startIndex += 4;
		}
		return startIndex - endIndex;
	}
	
	private EdgeFlags route(Edge2 edge, Graph2 graph, PortAssigner assigner, boolean source, PortLookup node, AttributeMap layoutData) {
		return PortAssigner.assign(assigner, edge, source, graph, node, layoutData);
	}
	
	private EdgeFlags flagsFor(Graph2 graph, Edge2 edge, Connector c, boolean source) {		
		// The source and target calls swap the values for sides 16 and 32: side 16 ends as index 2
		// for a source end and index 0 for a target end.
		int side = source ? sideCode(1, 2, 1, 8, 4, 2, c) :
							 sideCode(1, 1, 2, 8, 4, 1, c);
		// Absolute connectors also fix the port point on the graph, besides returning flags.
		if (c.isAbsolute()) {
			// The connector's point is relative to the node centre.
			Point2 p = new Point2(c.getX(), c.getY());
			if (source) {
				graph.setSourcePort(edge, p);
			}
			else {
				graph.setTargetPort(edge, p);
			}
		}
		// The difference 1, 2 or 3 selects flag byte 4, 2 or 8; 0 and any other value fall through
		// to byte 1.
		switch (side) {
			case 1:
				return EdgeFlags.of((byte)4, c.isAbsolute());
			case 2:
				return EdgeFlags.of((byte)2, c.isAbsolute());
			case 3:
				return EdgeFlags.of((byte)8, c.isAbsolute());
		}
		return EdgeFlags.of((byte)1, c.isAbsolute());
	}	

	static EdgeFlags computeFlags(EdgeShapeBuilder builder, Graph2 graph, Edge2 edge, Connector c, boolean source) {
		return builder.flagsFor(graph, edge, c, source);
	}

	static boolean hasLinksAt(Edge2 edge, boolean source, PortLookup node) {
		return hasLinks(edge, source, node);
	}

	static byte modeOf(EdgeShapeBuilder builder) {
		return builder.mode;
	}

	static int spacingOf(EdgeShapeBuilder builder) {
		return builder.spacing;
	}
}
