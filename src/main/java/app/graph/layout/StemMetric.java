package app.graph.layout;

import java.util.Collection;
import app.reflect.Edge2;
import app.reflect.Node2;
import layout.EdgeFlags;
import layout.Hint;

/**
 * The record the layouter keeps for each edge of the layered graph (PortLookup.getEdgeRecord): its kind,
 * the original items, the port flags and candidates of both ends and the port group ids.
 */
interface StemMetric {
	byte getType();

	Node2 getNode();

	Edge2 getEdge();

	EdgeFlags getSourceFlags();

	Collection getSourceCandidates();

	EdgeFlags getTargetFlags();

	/**
	 * PortAssigner chooses the connector of an end from these candidates; null or empty means the
	 * edge offers none.
	 */
	Collection getTargetCandidates();

	Object getSourceGroupId();

	Object getTargetGroupId();

	Object getGroupId();

	/**
	 * PortSolver.isForward reads this flag: a reversed edge does not run forward.
	 */
	boolean isReversed();

	boolean isFlagged();

	NodeLayoutConfig getConfig();

	void setUpdated(boolean b);

	boolean isUpdated();

	/** The label at the edge's port, or null. */
	Hint getPortInfo();
}
