package app.graph.layout;

import java.util.Collection;
import java.util.Iterator;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import layout.Connector;
import layout.EdgeFlags;
import layout.Graph2;

/**
 * Chooses the connector of one edge end. The edge's own candidates come first; when the node has
 * candidates too, the first edge candidate that shares a side with one of them wins, else the
 * first node candidate.
 */
final class PortAssigner {
	private final EdgeShapeBuilder builder;
	private final Collection nodeCandidates;

	PortAssigner(EdgeShapeBuilder builder) {
		// With no node candidates, the first edge candidate wins, or null when the edge has none.
		this(builder, null, null);
	}

	PortAssigner(EdgeShapeBuilder builder, Collection nodeCandidates, Object owner) {
		this.builder = builder;
		this.nodeCandidates = nodeCandidates;
	}

	private Connector choose(Collection edgeCandidates) {
		// An empty node list counts as none, so the edge candidates are then not filtered.
		boolean nodeSides = nodeCandidates != null && !nodeCandidates.isEmpty();
		if (edgeCandidates != null) {
			for (Iterator i = edgeCandidates.iterator(); i.hasNext();) {
				Connector c = (Connector) i.next();
				if (!nodeSides || fitsNode(c)) {
					return c;
				}
			}
		}
		// This is reached only when no edge candidate shares a side with the node. The node's
		// first candidate then wins, and with no node candidates the result is null.
		return nodeSides ? (Connector) nodeCandidates.iterator().next() : null;
	}

	private boolean fitsNode(Connector c) {
		for (Iterator i = nodeCandidates.iterator(); i.hasNext();) {
			// Sides are bit sets, so a connector that allows several sides fits when any one of
			// them overlaps.
			if ((((Connector) i.next()).getSide() & c.getSide()) != 0) {
				return true;
			}
		}
		return false;
	}

	/** The flags of the chosen connector, or null when there is none to choose. */
	static EdgeFlags assign(PortAssigner assigner, Edge2 edge, boolean source, Graph2 graph,
			PortLookup lookup, AttributeMap layoutData) {
		StemMetric data = lookup.getEdgeRecord(edge);
		Connector c = assigner.choose(source ? data.getSourceCandidates() : data.getTargetCandidates());
		// The result is null only when neither the edge nor the node offers a candidate for this
		// end.
		return c == null ? null : EdgeShapeBuilder.computeFlags(assigner.builder, graph, edge, c, source);
	}
}
