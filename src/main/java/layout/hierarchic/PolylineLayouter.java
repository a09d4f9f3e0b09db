/*
 * Positions the nodes of an already layered graph horizontally. route copies the layer lists into
 * arrays, then runs three phases in order. placeLayers centers each layer under the widest one.
 * optimizeLayers sweeps down and then up, where adjacent nodes closer than nodeSpacing are grouped
 * into polylines and each polyline's slope is clamped by the spacing to its outer neighbor.
 * refineLayout then moves every node by its own clamped slope for a fixed number of rounds while
 * adjusting per-node weights. The per-node arrays are indexed by Node2.index() and are shared by
 * all phases, so route must fill them first.
 */
package layout.hierarchic;

import app.geom.Point2;
import app.reflect.AttributeMap;
import app.reflect.Cursor;
import app.reflect.EdgeList;
import app.reflect.EdgeSet;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.Tracer;

public class PolylineLayouter extends BaseLayouter {

	/**
	 * Upper limit on down-and-up sweep pairs in optimizeLayers. Fewer run once the cost stops
	 * falling.
	 */
	int passCount = 5;

	/**
	 * Number of adjustWeights rounds that refineLayout always runs.
	 */
	int iterationCount = 10;

	/**
	 * Holds the layers into which the nodes are inserted.
	 */
	Node2[][] layers;

	/**
	 * Holds the index of a node inside its layer.
	 *
	 */
	int[] nodeIndex;

	/**
	 * Holds the average offset of each node to its neighbors.
	 *
	 */
	double[] offsets;

	/**
	 * Holds the polyline each node belongs to.
	 */
	Polyline[] polylines;

	/**
	 * Holds the last horizontal move of each node.
	 */
	double[] previousMoves;

	/**
	 * Holds the weight of each node.
	 */
	int[] nodeWeights;

	/**
	 * Starts at 50. adjustWeights adds each weight change divided by nodeCount using integer
	 * division. Example: with 4 nodes, a change of +25 adds 6, and a change of +3 adds 0.
	 */
	int totalWeight;

	int maxWeight;

	/**
	 * Holds the factor by which a node weight shrinks or grows.
	 */
	double stepRatio;

	/**
	 * Holds the polylines of the current layer.
	 */
	EdgeSet activeSet;

	static final boolean DEBUG = false;

	@Override
	protected void route(EdgeList[] layerLists, AttributeMap attributes) {
		Tracer.start(this, "Polyline Drawer");
		// Every per-node array gets nodeCount slots, so node indices must lie in 0 to nodeCount-1.
		this.layers = new Node2[layerLists.length][];
		this.nodeIndex = new int[this.graph.nodeCount()];
		this.offsets = new double[this.graph.nodeCount()];
		this.polylines = new Polyline[this.graph.nodeCount()];
		this.previousMoves = new double[this.graph.nodeCount()];
		this.nodeWeights = new int[this.graph.nodeCount()];
		// Records each node's slot so that layers[l][nodeIndex[n]] is n again. Neighbor lookups in
		// the later phases rely on this.
		for (int layer = 0; layer < layerLists.length; layer++) {
			EdgeSet layerList = layerLists[layer];
			Node2[] nodes = this.layers[layer] = new Node2[layerList.size()];
			int index = 0;
			Cursor cursor = layerList.cursor();
			while (cursor.hasCurrent()) {
				Node2 node = (Node2) cursor.getValue();
				this.nodeIndex[node.index()] = index;
				nodes[index] = node;
				cursor.next();
				index++;
			}
		}
		placeLayers();
		optimizeLayers();
		refineLayout();
	}

	void placeLayers() {
		double maxWidth = 0;
		double[] indexList = new double[this.layers.length];
		double[] spacingList = new double[this.layers.length];
		for (int layerIndex = 0; layerIndex < this.layers.length; layerIndex++) {
			double width = 0;
			double height = 0;
			Node2[] targetLayer = this.layers[layerIndex];
			for (int j = 0; j < targetLayer.length; j++) {
				width += this.graph.sizeOf(targetLayer[j]).getWidth();
				height = Math
						.max(height, this.graph.sizeOf(targetLayer[j]).getHeight());
			}
			// Spacing is added only between neighbors. Example: widths 10, 20 and 30 with spacing
			// 5 give a width of 70.
			width += (targetLayer.length - 1) * this.nodeSpacing;
			maxWidth = Math.max(maxWidth, width);
			spacingList[layerIndex] = height;
			indexList[layerIndex] = width;
		}
		double y = 0.0;
		for (int layerIndex = 0; layerIndex < this.layers.length; layerIndex++) {
			// center each layer horizontally and each node vertically within its layer
			double x = (maxWidth - indexList[layerIndex]) / 2;
			Node2[] nodes = this.layers[layerIndex];
			for (int k = 0; k < nodes.length; k++) {
				Node2 node = nodes[k];
				// Example: a layer height of 40 and a node height of 20 give nodeY = y + 10.
				double nodeY = y + (spacingList[layerIndex] - this.graph.sizeOf(node).getHeight())
						/ 2;
				this.graph.setLocation(node, x, nodeY);
				x += this.graph.sizeOf(node).getWidth() + this.nodeSpacing;
			}
			// The next layer starts below this layer's tallest node plus layerSpacing.
			y += spacingList[layerIndex] + this.layerSpacing;
		}
	}

	void optimizeLayers() {
		double c1 = Double.MAX_VALUE;
		double c2 = totalCost();
		if (c2 >= c1)
			c1 = c2 + 1;
		int pass = 0;
		// Stops after passCount pairs or once a pair fails to lower the cost. Example: costs 120,
		// 80, 80 stop after the second pair.
		while (pass < this.passCount && c2 < c1) {
			c1 = c2;
			relaxDownward();
			relaxUpward();
			c2 = totalCost();
			pass++;
		}
	}

	/**
	 * Sums, over all nodes, the absolute total of offset differences to in-neighbors and to
	 * neighborCursor nodes. A node contributes zero when these differences cancel.
	 */
	double totalCost() {
		double total = 0;
		NodeCursor2 thisNode = this.graph.nodeCursor();
		while (thisNode.hasCurrent()) {
			Node2 cursorNode = thisNode.node();
			double targetNode = this.graph.centerOf(cursorNode).getX();
			double currentValue = 0;
			double offsetValue = 0;
			NodeCursor2 nodeCursor = cursorNode.predecessors();
			while (nodeCursor.hasCurrent()) {
				Node2 otherNode = nodeCursor.node();
				currentValue += this.graph.centerOf(otherNode).getX()
						- targetNode;
				nodeCursor.next();
			}
			nodeCursor = cursorNode.neighborCursor();
			while (nodeCursor.hasCurrent()) {
				Node2 otherNode = nodeCursor.node();
				offsetValue += this.graph.centerOf(otherNode).getX()
						- targetNode;
				nodeCursor.next();
			}
			// Signed sums are added before the absolute value. Example: in-neighbor differences of
			// +5 and neighborCursor differences of -2 add 3.
			total += Math.abs(currentValue + offsetValue);
			thisNode.next();
		}
		return total;
	}

	void relaxDownward() {
		// Goes down from the second layer, deriving slopes from in-neighbors.
		int layerIndex = 1;
		while (layerIndex < this.layers.length) {
			Node2[] currentLayer = this.layers[layerIndex];
			// Offsets for this layer are refilled from in-neighbors before its polylines are
			// rebuilt. buildActiveSet replaces activeSet and this layer's polylines entries.
			computeInitialSlopes(currentLayer);
			buildActiveSet(currentLayer);
			// repeat until no more polylines can be merged
			while (true) {
				// Each pass visits every polyline still in the set. The loop stops after the first
				// pass in which no merge happened.
				boolean needValidation = false;
				Cursor iterator = this.activeSet.cursor();
				while (iterator.hasCurrent()) {
					if (tryMerge(((Polyline) iterator.getValue()),
							currentLayer)) {
						needValidation = true;
					}
					iterator.next();
				}
				if (!needValidation)
					break;
			}
			applyMoves(currentLayer);
			layerIndex++;
		}
	}

	void relaxUpward() {
		// Mirrors relaxDownward from the second-to-last layer upward, taking offsets from
		// out-neighbors. With fewer than two layers, both sweeps do nothing.
		int layerIndex = this.layers.length - 2;
		while (layerIndex >= 0) {
			Node2[] curLayer = this.layers[layerIndex];
			computeFinalSlopes(curLayer);
			buildActiveSet(curLayer);
			// repeat until no more polylines can be merged
			while (true) {
				boolean help = false;
				Cursor tCurs = this.activeSet.cursor();
				while (tCurs.hasCurrent()) {
					boolean merge = tryMerge(((Polyline) tCurs.getValue()), curLayer);
					if (merge)
						help = true;
					tCurs.next();
				}
				if (!help)
					break;
			}
			applyMoves(curLayer);
			layerIndex--;
		}
	}

	void applyMoves(Node2[] merged) {
		Cursor nodePointer = this.activeSet.cursor();
		while (nodePointer.hasCurrent()) {
			Polyline resPolyline = (Polyline) nodePointer.getValue();
			// A negative slope is checked against the left neighbor of the polyline's first node.
			// Any other slope is checked against the right neighbor of its last node.
			double slope = resPolyline.getSlope();
			double lowestSlope = slope;
			// a move may not bring the polyline closer than the node spacing to its neighbor
			if (slope < 0) {
				Node2 fNode = (Node2) resPolyline.path.firstValue();
				if (nodeIndex[fNode.index()] > 0) {
					Node2 newNode = merged[nodeIndex[fNode.index()] - 1];
					Polyline adjPolyline = polylines[newNode.index()];
					// Example: a gap of 12 and a node spacing of 5 limit a slope of -10 to -7,
					// while a slope of -4 stays.
					lowestSlope = Math.max(slope, -(gap(newNode, fNode)
							- this.nodeSpacing));
				}
			} else {
				Node2 lNode = (Node2) resPolyline.path.lastValue();
				if (nodeIndex[lNode.index()] < merged.length - 1) {
					Node2 newNode = merged[nodeIndex[lNode.index()] + 1];
					Polyline adjPolyline = polylines[newNode.index()];
					// Example: a gap of 8 and a spacing of 5 cap a slope of 6 at 3. A gap of 3
					// would cap any non-negative slope at -2.
					lowestSlope = Math.min(slope, gap(lNode, newNode)
							- this.nodeSpacing);
				}
			}
			resPolyline.setSlope(lowestSlope);
			nodePointer.next();
		}
	}

	void computeInitialSlopes(Node2[] layerNodes) {
		for (int rowIndex = 0; rowIndex < layerNodes.length; rowIndex++) {
			Node2 thisNode = layerNodes[rowIndex];
			// A node without in-edges gets offset 0, which avoids dividing by a zero degree.
			if (thisNode.inDegree() == 0) {
				this.offsets[thisNode.index()] = 0;
			} else {
				double targetNode = this.graph.centerOf(thisNode).getX();
				double currentValue = 0;
				NodeCursor2 nodeCursor = thisNode.predecessors();
				while (nodeCursor.hasCurrent()) {
					Node2 otherNode = nodeCursor.node();
					currentValue += this.graph.centerOf(otherNode).getX()
							- targetNode;
					nodeCursor.next();
				}
				// Average difference. For example, in-neighbors at +4 and -2 relative to this
				// node give 1.
				this.offsets[thisNode.index()] = currentValue
						/ thisNode.inDegree();
			}
		}
	}

	/**
	 * Mirrors computeInitialSlopes over successors. A node without out-edges gets 0, and
	 * successors at +6 and +2 give 4.
	 */
	void computeFinalSlopes(Node2[] layerNodes) {
		for (int rowIndex = 0; rowIndex < layerNodes.length; rowIndex++) {
			Node2 thisNode = layerNodes[rowIndex];
			if (thisNode.outDegree() == 0) {
				this.offsets[thisNode.index()] = 0;
			} else {
				double targetNode = this.graph.centerOf(thisNode).getX();
				double currentValue = 0;
				NodeCursor2 nodePointer = thisNode.successors();
				while (nodePointer.hasCurrent()) {
					Node2 nextNode = nodePointer.node();
					currentValue += this.graph.centerOf(nextNode).getX()
							- targetNode;
					nodePointer.next();
				}
				this.offsets[thisNode.index()] = currentValue
						/ thisNode.outDegree();
			}
		}
	}

	/**
	 * Gives every node of the layer its own one-node polyline, in layer order, and maps the node
	 * to it in polylines.
	 */
	void buildActiveSet(Node2[] currentNodes) {
		this.activeSet = new EdgeSet();
		for (int ix = 0; ix < currentNodes.length; ix++) {
			Node2 thisNode = currentNodes[ix];
			Polyline pathline = new Polyline(this, thisNode);
			this.polylines[thisNode.index()] = pathline;
			this.activeSet.append(pathline);
		}
	}

	/**
	 * Joins the polyline with the one holding the node right of its last node, when those nodes
	 * are closer than nodeSpacing and this slope is at least the right one's. The right polyline's
	 * nodes are appended and remapped, and it leaves activeSet. The last node of a layer never
	 * merges. Returns whether a merge happened.
	 */
	boolean tryMerge(Polyline mergeTarget, Node2[] destNode) {
		boolean query = false;
		Node2 newNode = (Node2) mergeTarget.path.lastValue();
		if (nodeIndex[newNode.index()] < destNode.length - 1) {
			Node2 mNode = destNode[nodeIndex[newNode.index()] + 1];
			Polyline nextPolyline = this.polylines[mNode.index()];
			if (gap(newNode, mNode) < this.nodeSpacing
					&& mergeTarget.getSlope() >= nextPolyline.getSlope()) {
				query = true;
				Cursor valCurs = nextPolyline.path.cursor();
				while (valCurs.hasCurrent()) {
					Node2 tmpNode = (Node2) valCurs.getValue();
					mergeTarget.path.append(tmpNode);
					this.polylines[tmpNode.index()] = mergeTarget;
					valCurs.next();
				}
				this.activeSet.remove(nextPolyline);
				return query;
			}
		}
		return query;
	}

	/**
	 * Free horizontal space from the right edge of left to the location x of right, negative when
	 * they overlap. Example: left at x 0 with width 30 and right at x 35 give 5.
	 */
	double gap(Node2 left, Node2 right) {
		double leftEnd = this.graph.getLocation(left).getX()
				+ this.graph.sizeOf(left).getWidth();
		return this.graph.getLocation(right).getX()-leftEnd;
	}

	private void logMessage(String message) {
		System.out.println(message);
	}

	void refineLayout() {
		initParameters();
		double bestCost = Double.MAX_VALUE;
		double cost = totalCost();
		if (cost >= bestCost)
			bestCost = cost + 1;
		int pass = 0;
		// Always runs iterationCount rounds after initParameters resets the weights and the last
		// moves.
		while (pass < this.iterationCount) {
			adjustWeights();
			totalCost();
			pass++;
		}
	}

	void initParameters() {
		this.totalWeight = 50;
		this.maxWeight = 10;
		this.stepRatio = 0.5;
		// Every node starts with weight 50 and a previous move of 0. In the first round, a weight
		// shrinks only when the node does not move.
		for (int nodeIndex = this.graph.nodeCount() - 1; nodeIndex >= 0; nodeIndex--) {
			this.nodeWeights[nodeIndex] = this.totalWeight;
			this.previousMoves[nodeIndex] = 0;
		}
	}

	void adjustWeights() {
		for (int layerIndex = 0; layerIndex < this.layers.length; layerIndex++) {
			Node2[] targetLayer = this.layers[layerIndex];
			for (int rowIndex = 0; rowIndex < targetLayer.length; rowIndex++) {
				Node2 referenceNode = targetLayer[rowIndex];
				// slopeOf gives the node's desired horizontal move before it is clamped.
				double checkedValue = slopeOf(referenceNode);
				double targetValue = checkedValue;
				int oldWeight = nodeWeights[referenceNode.index()];
				int newWeight;
				boolean test = (checkedValue < 0);
				// a move may not bring the node closer than the node spacing to its neighbor
				if (test) {
					if (nodeIndex[referenceNode.index()] > 0) {
						Node2 oldNode = targetLayer[nodeIndex[referenceNode
								.index()] - 1];
						targetValue = Math.max(checkedValue, -(gap(oldNode,
								referenceNode) - this.nodeSpacing));
					}
				} else {
					if (nodeIndex[referenceNode.index()] < targetLayer.length - 1) {
						Node2 otherNode = targetLayer[nodeIndex[referenceNode
								.index()] + 1];
						targetValue = Math.min(checkedValue, gap(referenceNode,
								otherNode)
								- this.nodeSpacing);
					}
				}
				// the weight shrinks when the node stops or turns, and grows otherwise
				if ((targetValue == 0)
						| (targetValue * this.previousMoves[referenceNode
								.index()] < 0)) {
					// With stepRatio 0.5, a weight of 50 becomes 25 here or 75 below. The cast
					// truncates, so 25 shrinks to 12, and 75 grows to 112, which the next checks
					// clamp to 100.
					newWeight = (int) ((oldWeight) * (1 - this.stepRatio));
				} else {
					newWeight = (int) ((oldWeight) * (1 + this.stepRatio));
				}
				if (newWeight < 0) {
					newWeight = 0;
				}
				if (newWeight > 100) {
					newWeight = 100;
				}
				this.totalWeight += (newWeight - oldWeight)
						/ this.graph.nodeCount();
				// The move is applied at once, so later nodes in this layer measure their gaps
				// against the new position.
				Point2 moved = this.graph.getLocation(referenceNode).translated(
								targetValue, 0);
				this.graph.setLocation(referenceNode, moved.x, moved.y);
				// Stored so the next round can detect a reversal of direction.
				this.previousMoves[referenceNode.index()] = targetValue;
				this.nodeWeights[referenceNode.index()] = newWeight;
			}
		}
	}

	/**
	 * Sums offset differences to out-neighbors but divides by the total degree. A node without
	 * edges returns 0.
	 */
	double slopeOf(Node2 node) {
		double sum = 0;
		double self = this.graph.centerOf(node).getX();
		if (node.degree() > 0) {
			NodeCursor2 nodeCursor = node.successors();
			while (nodeCursor.hasCurrent()) {
				Node2 otherNode = nodeCursor.node();
				sum += this.graph.centerOf(otherNode).getX() - self;
				nodeCursor.next();
			}
			// Example: successors at +6 and +2 plus one predecessor give a degree of 3 and a slope
			// of 8/3.
			return sum / node.degree();
		}
		return sum;
	}
}
