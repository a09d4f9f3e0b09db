package app.graph.layout;

import java.util.Collection;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import layout.Connector;
import layout.EdgeFlags;
import layout.FamilyKeys;
import layout.Graph2;
import layout.Hint;

/**
 * The record of an edge of the layered graph, read from the graph's data: the port constraints
 * (FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY/TARGET_PORT_CONSTRAINTS_KEY), the connector candidates (Connector.SOURCE_CANDIDATES_KEY/TARGET_CANDIDATES_KEY), the edge group ids
 * (FamilyKeys.SOURCE_GROUP_KEY/TARGET_GROUP_KEY) and the port group id of the source end.
 */
final class EdgeRecord implements StemMetric {
	private final Graph2 graph;
	private final Edge2 edge;
	private boolean updated;

	EdgeRecord(Graph2 graph, Edge2 edge) {
		this.graph = graph;
		this.edge = edge;
	}

	/**
	 * Null when the graph holds no map under key, or the map holds nothing for this edge.
	 */
	private Object read(Object key) {
		AttributeMap map = graph.getData(key);
		return map == null ? null : map.get(edge);
	}

	/**
	 * A plain edge record: type 0, no node, not reversed, not flagged and no config.
	 */
	public byte getType() {
		return 0;
	}

	public Node2 getNode() {
		return null;
	}

	public Edge2 getEdge() {
		return edge;
	}

	public EdgeFlags getSourceFlags() {
		// Read again on every call, so flags that EndAssigner sets for a pass show here until it
		// disposes.
		return EdgeFlags.sourceFlags(graph, edge);
	}

	public Collection getSourceCandidates() {
		return (Collection) read(Connector.SOURCE_CANDIDATES_KEY);
	}

	public EdgeFlags getTargetFlags() {
		return EdgeFlags.targetFlags(graph, edge);
	}

	public Collection getTargetCandidates() {
		return (Collection) read(Connector.TARGET_CANDIDATES_KEY);
	}

	public Object getSourceGroupId() {
		return read(FamilyKeys.SOURCE_GROUP_KEY);
	}

	public Object getTargetGroupId() {
		return read(FamilyKeys.TARGET_GROUP_KEY);
	}

	/**
	 * The port group id comes from the source end only.
	 */
	public Object getGroupId() {
		return read(FamilyKeys.SOURCE_PORT_GROUP_KEY);
	}

	public boolean isReversed() {
		return false;
	}

	public boolean isFlagged() {
		return false;
	}

	public NodeLayoutConfig getConfig() {
		return null;
	}

	/**
	 * ExitListener sets this once a self-loop's route is done.
	 */
	public void setUpdated(boolean b) {
		updated = b;
	}

	public boolean isUpdated() {
		return updated;
	}

	/** The graph gives no port labels yet. */
	public Hint getPortInfo() {
		return null;
	}
}
