/*
 * Builds, for one node, sorted X coordinates of its port ends on two sides so that a candidate
 * PortRange can be checked against its neighbours. Out-edges whose source flags have side 2 go to
 * the left values, and in-edges whose target flags have side 1 go to the right values. Edges in
 * the node record's list are added by their own isLeft or isRight flags. Each recorded edge also
 * gets a Painter whose boolean marks the right side, which fits reads back through isTop.
 */
package app.graph.layout;

import java.util.Arrays;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeFlagMap;
import app.reflect.ListEntry;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.EdgeFlags;
import layout.Graph2;

/**
 * Sorted port coordinates on both sides of a node, used to check whether a port keeps its spacing.
 */
class SpacingIndex {
	
	private final Node2 node;
	
	private final EdgeFlagMap positions;
	private double[] leftValues;
	private double[] rightValues;
	private final double spacing;
	
	private SpacingIndex(Node2 node, PortLookup mgr, Graph2 data, double spacing) {
		this.node = node;
		this.spacing = spacing;
		positions = DataMapFactory.newEdgeFlagMap();
		LayoutNode xNode = mgr.getNodeRecord(node);
		// Each array is sized as the degree plus the record's list size, an upper bound on how
		// many values both loops can add to that side.
		double[] leftVals = new double[node.outDegree() + xNode.getSize()];
		int count = 0;
		for (EdgeCursor2 ec = node.outEdges();ec.ok();ec.next()) {
			Edge2 cur = ec.edge();
			StemMetric xEdge = mgr.getEdgeRecord(cur);
			if (PortRange.hasSide(xEdge.getSourceFlags(), (byte)2)) {
				double val = data.getSourcePoint(cur).getX();
				positions.set(cur, new Painter(false, val));
				leftVals[count++] = val;
			}
		}
		double[] rightVals = new double[node.inDegree() + xNode.getSize()];
		int rightCount = 0;
		for (EdgeCursor2 ec = node.inEdges();ec.ok();ec.next()) {
			Edge2 cur = ec.edge();
			StemMetric xEdge = mgr.getEdgeRecord(cur);
			if (PortRange.hasSide(xEdge.getTargetFlags(), (byte)1)) {
				double val = data.getTargetPoint(cur).getX();
				positions.set(cur, new Painter(true, val));
				rightVals[rightCount++] = val;
			}
		}
		for (ListEntry le = xNode.getTarget();le != null;le = le.getNext()) {
			Edge2 cur = (Edge2)le.getValue();
			StemMetric xEdge = mgr.getEdgeRecord(cur);
			// A self-loop counts as starting here, so its source flags and point are used.
			boolean start = cur.getSource() == node;
			if (start || cur.getTarget() == node) {
				EdgeFlags eFlags = start ? xEdge.getSourceFlags() : xEdge.getTargetFlags();
				if (eFlags != null) {
					double val = start ? data.getSourcePoint(cur).getX() : data.getTargetPoint(cur).getX();
					if (eFlags.isLeft()) {
						positions.set(cur, new Painter(false, val));
						leftVals[count++] = val;
					}
					else if (eFlags.isRight()) {
						positions.set(cur, new Painter(true, val));
						rightVals[rightCount++] = val;
					}
				}
			}
		}
		
		// The arrays are trimmed to the filled count, so that unused zero slots do not enter the
		// sort.
		this.leftValues = new double[count];
		System.arraycopy(leftVals, 0, this.leftValues, 0, count);		
		this.rightValues = new double[rightCount];
		System.arraycopy(rightVals, 0, this.rightValues, 0, rightCount);
		
		// Sorting is required: fits uses binarySearch and compares neighbours at search - 1 and
		// search + 1.
		Arrays.sort(leftValues);
		Arrays.sort(rightValues);
	}

	
	public boolean fits(PortRange r) {
		Painter pos = r.getPosition();
		
		double[] vals = pos.isTop() ? getRightValues() : getLeftValues();
		// A position not found in the array, with a negative search result, fits without any
		// spacing check.
		int search = Arrays.binarySearch(vals, pos.getPosition());
		if (search < 0) {
			return true;
		}
		// For a found coordinate, result is false when a neighbour within spacing overlaps the
		// range's lower or upper extent.
		return !(search > 0 && vals[search-1] + spacing > pos.getPosition() - r.getLowerExtent()
				   || search + 1 < vals.length && vals[search+1] - spacing < pos.getPosition() + r.getUpperExtent());
	}
	
	public Painter getPosition(Edge2 e) {
		return (Painter)positions.get(e);
	}
	
	public double[] getLeftValues() {
		return leftValues;
	}
	
	public Node2 getNode() {
		return node;
	}

	public double[] getRightValues() {
		return rightValues;
	}

	/**
	 * The access argument is ignored; it only selects this package-visible constructor.
	 */
	SpacingIndex(Node2 node, PortLookup mgr, Graph2 data, double spacing, SpacingIndexAccess access) {
		this(node, mgr, data, spacing);
	}
}
