package app.flow;

import app.edit.queue.BucketQueue;
import app.reflect.Attributes;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.ArrayList;

/**
* Uses the network simplex method to compute a minimum cost flow. 
*/
public class NetworkSimplex {

	private Attributes graph;
	private int edgeWeights[];
	private int edgeLengths[];
	private int nodePotentials[];
	// Tree specific
	private Node2 root;
	private int preorder[];
	private int subtreeMin[];
	private Edge2 parentArc[];
	private int nodeDepth[];
	private NodeList2[] nodeChildren;
	private ListNode cursor;
	private boolean inTree[];
	private NodeList2 treeArcs;
	// Cut values stored as low-order (cutValues) and high-order (cutSums) integers.
	private int cutValues[];
	private int cutSums[];
	private int nodeCount;
	private int arcCount;
	// Storage
	private boolean direction[];
	private int visitCount[];
	private int stack[];
	private int dfsOffset[];
	private Edge2 arcs[];
	private int arcSource[];
	private int arcTarget[];
	private ArrayList cycleArcs;
	private ArrayList pathArcs;

	// List nodes per arc for the children lists and the tree arc list
	private ListNode forwardLinks[];
	private ListNode backwardLinks[];

	private int adjacency[][];

	private IntPair minCost;

	private static int blockSize = 100;
	private static double searchFraction = 0.7;
	
	private static float costScale=30000f;
	private int pivotCounter = 0;

	private IntPair thresholdCost;

	/**
	* Returns the highest node potential plus one after optimization.
	* <br>As a side effect, the final node potentials are assigned to flows.
	*/
	public int solve(Attributes graph, EdgeMap flows, AttributeMap capacities,
		AttributeMap costs) {
		return solve(
			graph,
			flows,
			capacities,
			costs,
			null,
			null,
			false,
			Long.MAX_VALUE);
	}

	/**
	* Returns the highest node potential plus one after optimization within the given time.
	* <br>As a side effect, the final node potentials are assigned to flows.
	*/
	public int solve(Attributes graph, EdgeMap flows, AttributeMap capacities,
		AttributeMap costs, long timeLimit) {
		return solve(
			graph,
			flows,
			capacities,
			costs,
			null,
			null,
			false,
			timeLimit);
	}

	/**
	* Returns the highest node potential plus one after optimization with described initial values. 
	* As a side effect, the final node potentials are assigned to flows.
	*/
	public int solve(Attributes graph, EdgeMap flows, AttributeMap capacities,
		AttributeMap costs, AttributeMap treeEdgeAttrib, Node2 root,
		boolean readNodePotentials) {
		return solve(
			graph,
			flows,
			capacities,
			costs,
			treeEdgeAttrib,
			root,
			readNodePotentials,
			Long.MAX_VALUE);
	}

	/**
	* Returns the highest node potential plus one after optimization with described initial values
	* within the given time. As a side effect, the final node potentials are assigned to flows.
	*/
	public int solve(
		Attributes graph,
		EdgeMap flows,
		AttributeMap capacities,
		AttributeMap costs,
		AttributeMap treeEdgeAttrib,
		Node2 root,
		boolean readNodePotentials,
		long timeLimit) {
		// An empty graph returns 0. A single node gets potential 0 and returns 1, matching what
		// shiftPotentials would give.
		if (graph.nodeCount() < 1)
			return 0;
		if (graph.nodeCount() == 1) {
			flows.setInt(graph.firstNode(), 0);
			return 1;
		}
		long startTime = System.currentTimeMillis();
		pause(startTime);

		Tracker t = Tracker.of(graph);
		this.graph = graph;
		init(
			flows,
			capacities,
			costs,
			readNodePotentials,
			root,
			treeEdgeAttrib,
			timeLimit,
			startTime);
		// Main Loop
		int i;
		Edge2 e;
		Edge2 l;

		// Calculate Number of arcs to select before we check again for timeLimit
		int partialPivotCount = (timeLimit == Long.MAX_VALUE) ? Integer.MAX_VALUE
			: (timeLimit <= 100) ? 1
				: 1 + Math.min(10000, (int)(100 * costScale / nodeCount));

		int c = 0;
		while (!t.isAborted()) {
			// Check max number of pivots
			if (c-- < 1) {
				if (System.currentTimeMillis() - startTime >= timeLimit)
					break;
				// Check max number of pivots
				else
					c = partialPivotCount;
			}

			// Select tree arc with negative cut value
			e = selectEnteringArc();
			if (e == null)
				break; // Cost is optimal

			// Select replacing non-tree arc
			l = selectLeavingArc(e);

			// Pivoting 
			pivot(e, l);

		}

		//Shift Potentials down to zero
		i = shiftPotentials();

		//assign flows (flows==potentials==distances)
		NodeCursor2 nc = graph.nodes();
		while (nc.valid()) {
			flows.setInt(nc.node(), nodePotentials[nc.node().index()]);
			nc.advance();
		}
		return i;
	} // end solve

	private void init(
		EdgeMap flows,
		AttributeMap capacities,
		AttributeMap costs,
		boolean readNodePotentials,
		Node2 root,
		AttributeMap treeEdgeAttribs,
		long timeLimit,
		long startTime) {
		// Allocate storage and set Attributes
		nodeCount = graph.nodeCount();
		arcCount = graph.edgeCount();
		edgeWeights = new int[arcCount];
		if (capacities != null) {
			EdgeCursor2 ec = graph.edges();
			while (ec.valid()) {
				Edge2 e = ec.edge();
				// index() serves as the edge's array index, so it must be distinct and lie in
				// 0..arcCount-1.
				edgeWeights[e.index()] = capacities.getInt(e);
				ec.advance();
			}
		} else {
			for (int i = 0; i < edgeWeights.length; i++){ 
				edgeWeights[i] = 1;
			}
		}
		edgeLengths = new int[arcCount];
		if (costs != null) {
			EdgeCursor2 ec = graph.edges();
			while (ec.valid()) {
				Edge2 e2 = ec.edge();
				edgeLengths[e2.index()] = costs.getInt(e2);
				ec.advance();
			}
		} else {
			for (int i = 0; i < edgeWeights.length; i++){
				edgeLengths[i] = 1;
			}
		}
		nodePotentials = new int[nodeCount];
		// flows carries node potentials both ways: they are read here as start values and written
		// at the end of solve.
		if (readNodePotentials) {
			NodeCursor2 nc = graph.nodes();
			while (nc.valid()) {
				Node2 n2 = nc.node();
				nodePotentials[n2.index()] = flows.getInt(n2);
				nc.advance();
			}
		} else {
			//compute node potentials
			propagatePotentials();
		}
		// Tree Specific
		preorder = new int[nodeCount];
		subtreeMin = new int[nodeCount];
		nodeDepth = new int[nodeCount];
		parentArc = new Edge2[nodeCount];
		// Cut values keep their low-order part in cutValues and, if the
		// weights may overflow, their high-order part in cutSums.
		cutValues = new int[arcCount];
		// Every cut-value operation branches on whether cutSums is null.
		cutSums = weightSumOverflows() ? new int[arcCount] : null;
		treeArcs = new NodeList2();
		if (root == null)
			this.root = ((root = graph.nodes().node()) == null) ? root : root;
		else
			this.root = root;
		// Assign the listnodes for graph links
		forwardLinks = new ListNode[arcCount];
		backwardLinks = new ListNode[arcCount];
		EdgeCursor2 ec5 = graph.edges();
		while (ec5.valid()) {
			Edge2 e2 = ec5.edge();
			int i = e2.index();
			// Each arc gets two list nodes because it sits in its parent's child list and in
			// treeArcs at the same time.
			forwardLinks[i] = new ListNode(i, e2);
			backwardLinks[i] = new ListNode(i, e2);
			ec5.advance();
		}
		this.nodeChildren = new NodeList2[nodeCount];
		for (int i = 0; i < this.nodeChildren.length; i++)
			this.nodeChildren[i] = new NodeList2();
		// Store whether an edge is in the tree or not
		inTree = new boolean[arcCount];
		if (treeEdgeAttribs != null) {
			EdgeCursor2 ec2 = graph.edges();
			while (ec2.valid()) {
				Edge2 te = ec2.edge();
				boolean b = treeEdgeAttribs.getBool(te);
				if (b)
					inTree[te.index()] = true;
				ec2.advance();
			}
		} else {
			markTightArcs(timeLimit);
		}

		buildSpanningTree();

		cursor = treeArcs.head;

		direction = new boolean[arcCount];
		visitCount = new int[nodeCount];
		dfsOffset = new int[nodeCount];
		// Initialize memory used to find the cycles
		arcSource = new int[arcCount];
		arcTarget = new int[arcCount];
		int i = 0;
		// Other methods index arcs, arcSource and arcTarget by index(), so position i of
		// edgeArray() must hold the edge whose index() is i.
		arcs = graph.edgeArray();
		while (i < arcCount) {
			Edge2 arc = arcs[i];
			arcSource[i] = arc.getSource().index();
			arcTarget[i] = arc.getTarget().index();
			i++;
		}
		cycleArcs = new ArrayList(nodeCount);
		pathArcs = new ArrayList(nodeCount);
		stack = new int[nodeCount * 2];
		/*
		Compute adjacency lists of arc indices
		*/
		adjacency = new int[nodeCount][];
		NodeCursor2 nc = graph.nodes();
		while (nc.valid()) {
			Node2 n = nc.node();
			int j = n.index();
			// The array is sized by degree(), so edges() must yield exactly degree() edges.
			adjacency[j] = new int[n.degree()];
			int k = 0;
			EdgeCursor2 ec = n.edges();
			while (ec.valid()) {
				Edge2 e = ec.edge();
				adjacency[j][k++] = e.index();
				ec.advance();
			}
			nc.advance();
		}
		minCost = new IntPair();
		thresholdCost = new IntPair();
		pivotCounter = 0;

		// Label the tree and compute cut values only if time is left
		if (timeLimit - System.currentTimeMillis() + startTime > 0)
			normalizePotentials();
	} // end init

	/**
	* Returns <code>true</code> if the running sum of the edge weights becomes negative,
	* i.e. overflows an int.
	*/
	private boolean weightSumOverflows() {
		// Returns at the first negative running sum, so a negative capacity also yields true.
		int sum = 0;
		int i = 0;
		while (i < edgeWeights.length) {
			sum += edgeWeights[i];
			if (sum < 0)
				return true; // Overflow
			i++;
		}
		return false;
	} // end weightSumOverflows

	/**
	 * A single pass from all-zero potentials: each node raises its edge targets to at least its
	 * own potential plus the edge length. For example, potential 3 and length 2 raise a target at
	 * 4 to 5. A node raised after it was visited does not pass the rise on.
	 */
	private void propagatePotentials() {
		NodeCursor2 nc = NodeOrder.of(graph).nodes();
		while (nc.valid()) {
			Node2 n = nc.node();
			int pot = nodePotentials[n.index()];
			EdgeCursor2 ec = n.outEdges();
			while (ec.valid()) {
				Edge2 e = ec.edge();
				int slack = pot + edgeLengths[e.index()];
				if (slack > nodePotentials[e.getTarget().index()])
					nodePotentials[e.getTarget().index()] = pot
						+ edgeLengths[e.index()];
				ec.advance();
			}
			nc.advance();
		}
	} // end propagatePotentials

	/**
	* Marks the tight arcs reached by a depth-first search from the root
	* by setting the inTree entry.
	*/
	private void markTightArcs(long timeLimit) {
		TreeInitializer ti = new TreeInitializer();
		ti.run(graph, nodePotentials, edgeLengths, timeLimit);
		// Mark tight arcs along a depth-first search from the root
		ArrayList nodeStack = new ArrayList();
		nodeStack.add(root);

		boolean visit[] = new boolean[nodeCount];
		EdgeCursor2 edgeCursors[] = new EdgeCursor2[nodeCount];
		//Prepare stack of cursors
		NodeCursor2 nc = graph.nodes();
		while (nc.valid()) {
			edgeCursors[nc.node().index()] =
				nc.node().edges();
			nc.advance();
		}

		while (!nodeStack.isEmpty()) {
			Node2 node = (Node2) nodeStack.get(nodeStack.size() - 1);
			visit[node.index()] = true;
			EdgeCursor2 c = edgeCursors[node.index()];
			while (c.valid()) {
				Edge2 e = c.edge();
				Node2 other = e.other(node);
				if (!visit[other.index()]
					&& ( nodePotentials[e.getTarget().index()]
						- nodePotentials[e.getSource().index()]
						- edgeLengths[e.index()])
					== 0 ) {
					inTree[e.index()] = true;
					nodeStack.add(other);
					break;
				}
				c.advance();
			}
			// The node is popped only if nothing was pushed during this step; its kept cursor
			// resumes where it stopped.
			if (nodeStack.get(nodeStack.size() - 1) == node)
				nodeStack.remove(nodeStack.size() - 1);
		}
	} // end markTightArcs

	/**
	* Builds the adjacency structure from an abtract spanning tree consisting of tight arcs.
	* 
	*/
	private void buildSpanningTree() {
		ArrayList nodeStack = new ArrayList();
		nodeStack.add(root);
		boolean visit[] = new boolean[nodeCount];
		EdgeCursor2 c2[] = new EdgeCursor2[nodeCount];
		NodeCursor2 nc = graph.nodes();
		while (nc.valid()) {
			c2[nc.node().index()] = nc.node().edges();
			nc.advance();
		}
		while (!nodeStack.isEmpty()) {
			Node2 node = (Node2) nodeStack.get(nodeStack.size() - 1);
			visit[node.index()] = true;
			EdgeCursor2 c = c2[node.index()];
			while (c.valid()) {
				Edge2 e = c.edge();
				Node2 other = e.other(node);
				// An inTree arc leading to an already visited node is left out, so the child lists
				// always form a tree rooted at root.
				if (!visit[other.index()] && inTree[e.index()]) {
					// Add treeEdge
					ListNode ln = forwardLinks[e.index()];
					ln.node = other.index();
					nodeChildren[node.index()].append(ln);
					parentArc[other.index()] = e;
					treeArcs.append(backwardLinks[e.index()]);
					nodeStack.add(other);
					break;
				}
				c.advance();
			}
			if (nodeStack.get(nodeStack.size() - 1) == node)
				nodeStack.remove(nodeStack.size() - 1);
		}
	} // end buildSpanningTree

	/**
	* Computes and returns the cost w.r.t. the current node potentials.
	* 
	*/
	private double computeCost() {
		// Only arcs whose potential difference reaches their length count. For example, difference
		// 5, length 2 and capacity 3 add 9.
		int c = 0;
		int s[] = arcSource;
		int t[] = arcTarget;
		int p[] = nodePotentials;
		int l[] = edgeLengths;
		int w[] = edgeWeights;
		double result = 0;
		while (c < arcCount) {
			int s2 = s[c];
			int t2 = t[c];
			double dist = p[t2] - p[s2];
			if (dist >= l[c])
				result += (dist - l[c]) * w[c];
			c++;
		}
		return result;
	} // end computeCost 

	/**
	* Labels the spanning tree from the root and computes the cut values of
	* all tree arcs, deepest nodes first.
	* 
	*/
	private void normalizePotentials() {
		relabelPath(root, null, 1, 0);
		int offset = graph.nodeCount();
		// The key nodeCount - depth runs from 1 at depth nodeCount - 1 to nodeCount at the root.
		// Deeper nodes get smaller keys, because a cut value needs the cut values below it.
		BucketQueue q = new BucketQueue(graph, offset + 1);
		NodeCursor2 c = graph.nodes();
		while (c.valid()) {
			Node2 n = c.node();
			int i = offset - nodeDepth[n.index()];
			q.add(n, i);
			c.advance();
		}
		while (!q.isEmpty()) {
			Node2 node = q.pop();
			updateCutValues(node);
		}
		q.release();
	} // end normalizePotentials

	/**
	* Computes the cut value of the parent arc of the given node from the
	* arcs incident to the node.
	* 
	*/
	private void updateCutValues(Node2 node) {
		if (node == root)
			return;
		Edge2 e3 = parentArc[node.index()]; // Obtain parent
		// The sum starts from the parent arc's capacity. Incident non-tree arcs chained head to
		// tail with it subtract their capacity, and the others add it. Tree arcs add capacity
		// minus cut value, or the reverse when chained.
		int sumCosts = edgeWeights[e3.index()];
		int c = 0;
		IntPair sum = new IntPair();
		// Compute new cut-uv
		if (cutSums == null) {
			EdgeCursor2 c2 = node.edges();
			while (c2.valid()) {
				Edge2 e2 = c2.edge();
				int w2 = e2.index();
				if (inTree[w2]) {
					if (e2 == e3)
						; // The parent arc itself is skipped
					else if (!sharesEndpoint(e2, e3))
						sumCosts += edgeWeights[w2] - cutValues[w2];
					else
						sumCosts += cutValues[w2] - edgeWeights[w2];
				} else if (sharesEndpoint(e3, e2))
					sumCosts -= edgeWeights[w2];
				else
					sumCosts += edgeWeights[w2];
				c2.advance();
			}
		} else {
			EdgeCursor2 c2 = node.edges();
			while (c2.valid()) {
				Edge2 e2 = c2.edge();
				int w2 = e2.index();
				if (inTree[w2]) {
					if (e2 == e3)
						; // The parent arc itself is skipped
					else {
						if (sharesEndpoint(e2, e3)) {
							subtractCost(cutSums[w2], cutValues[w2], 0, edgeWeights[w2], sum);
							addCost(c, sumCosts, sum.high, sum.low, sum);
						} else {
							subtractCost(0, edgeWeights[w2], cutSums[w2], cutValues[w2], sum);
							addCost(c, sumCosts, sum.high, sum.low, sum);
						}
						c = sum.high;
						sumCosts = sum.low;
					}
				} else {
					if (sharesEndpoint(e2, e3))
						subtractCost(c, sumCosts, 0, edgeWeights[w2], sum);
					else
						addCost(c, sumCosts, 0, edgeWeights[w2], sum);
					c = sum.high;
					sumCosts = sum.low;
				}
				c2.advance();
			}
		}
		cutValues[e3.index()] = sumCosts;
		if (cutSums != null)
			cutSums[e3.index()] = c;
	} // end updateCutValues

	/**
	 * This is symmetric: it is true when one arc ends where the other starts, as for (a, b) and
	 * (b, c).
	 */
	private boolean sharesEndpoint(Edge2 e, Edge2 f) {
		return (e.getSource() == f.getTarget() || e.getTarget() == f.getSource());
	} // end sharesEndpoint

	private void relabelPath(Node2 sourceNode, Node2 blockingNode, int count, int depth) {
		relabelPathSegment(sourceNode, blockingNode, count, depth);
	} // end relabelPath

	private void relabelPathSegment(Node2 sourceNode, Node2 blockingNode, int count, int depth) {
		int b2 = (blockingNode == null) ? -1 : blockingNode.index();
		// Remember potentials of blocking- and sourceNode
		// And make sure to subtract edgecosts of bLocking edge
		int sN2 = sourceNode.index();
		int offset = 0;
		stack[0] = sN2;
		dfsOffset[sN2] = 0;
		int sp = 0;
		int el[] = edgeLengths;
		NodeList2[] nc = nodeChildren;
		int pot[] = nodePotentials;
		Edge2 pa[] = parentArc;
		int vC[] = visitCount;
		int st[] = subtreeMin;
		int nD[] = nodeDepth;
		int pr[] = preorder;
		int c = count;

		int a[] = arcSource;
		int t[] = arcTarget;

		outer : while (sp >= 0) {
			int current = stack[sp];
			// visitCount is never reset; each visit adds two. An even count means the node is
			// being entered; an odd count means its children are done and it receives its number.
			while (vC[current] % 2 == 0) {
				// Forward
				offset = dfsOffset[current];
				vC[current]++;
				st[current] = c;
				nD[current] = depth;
				// For the blocking node, the offset makes its parent arc tight. dfsOffset passes
				// the same offset to its whole subtree, so tree arcs inside it stay tight. For
				// example, b2 as source with potential 4, target potential 10 and length 3 gives
				// offset 3, raising the source to 7.
				if (current == b2) {
					int e_6 = pa[b2].index();
					int s_6 = a[e_6];
					int t_6 = t[e_6];
					if (s_6 == b2)
						offset = -el[e_6] - pot[s_6] + pot[t_6];
					else
						offset = el[e_6] + pot[s_6] - pot[t_6];
				}
				// Update Node
				pot[current] += offset;
				depth++;
				ListNode list = nc[current].head;
				while (list != null) {
					int i = list.node;
					dfsOffset[i] = offset;
					stack[++sp] = i;
					list = list.next;
				}
				continue outer;
			}
			vC[current]++;
			// Numbers are handed out on exit, so a node's number is above every number in its
			// subtree, and subtreeMin holds the lowest. A node u lies in v's subtree iff
			// subtreeMin[v] <= preorder[u] <= preorder[v].
			pr[current] = c++;
			sp--;
			depth--;
		}
	} // end relabelPathSegment

	/**
	* Returns <code>true</code> iff the given node and the root lie on the same
	* side of e w.r.t. the tree labels.
	* 
	*/
	private boolean leavesTree(Edge2 e, Node2 parent) {
		return !crossesCut(e, parent, root);
	} // end leavesTree

	private boolean crossesCut(Edge2 e, Node2 currentNode, Node2 parentNode) {
		// If not nested => the edge crosses the cut
		return intervalsInterleave(e.getTarget().index(),
			e.getSource().index(),
			currentNode.index(),
			parentNode.index());
	} // end crossesCut

	private boolean intervalsInterleave(int s1, int t1, int s2, int t2) {
		int min1, max1;
		// The interval belongs to e's endpoint with the lower number, the child. min1 gets its
		// number, the upper bound, and max1 its subtreeMin, the lower bound.
		if (preorder[s1] > preorder[t1]) {
			min1 = preorder[t1];
			max1 = subtreeMin[t1];
		} else {
			min1 = preorder[s1];
			max1 = subtreeMin[s1];
		}
		s2 = preorder[s2];
		t2 = preorder[t2];

		// Check if not nested
		if ((max1 <= s2
			&& max1 <= t2
			&& min1 >= s2
			&& min1 >= t2)
			|| ((max1 > s2 || min1 < s2)
				&& (max1 > t2 || min1 < t2))) {
			return false; // Both inside or both outside
		} else {
			// Exactly one of them is inside
			return true;
		}
	} // end intervalsInterleave

	/**
	* Collects the tree arcs on the path between s and t into edges and sets
	* a direction flag for each of them. Returns the lowest common ancestor.
	* 
	*/
	private Node2 buildCycle(
		Node2 s,
		Node2 t,
		ArrayList edges,
		boolean flags[]) {
		int s2 = s.index();
		int t2 = t.index();
		pathArcs.clear();
		// Collect the arcs on the t side in pathArcs first
		while (nodeDepth[s2] < nodeDepth[t2]) {
			Edge2 pe = parentArc[t2];
			pathArcs.add(pe);
			// Flags are false for arcs pointing along the path from s to t (up from s, down to t)
			// and true for arcs pointing against it.
			flags[pe.index()] = (pe.getTarget() == t) ? false : true;
			t = pe.other(t);
			t2 = t.index();
		}
		while (nodeDepth[s2] > nodeDepth[t2]) {
			Edge2 pe = parentArc[s2];
			edges.add(pe);
			flags[pe.index()] = (pe.getSource() == s) ? false : true;
			s = pe.other(s);
			s2 = s.index();
		}
		while (s != t) {
			Edge2 pe = parentArc[s2];
			edges.add(pe);
			flags[pe.index()] = (pe.getSource() == s) ? false : true;
			s = pe.other(s);
			s2 = s.index();
			pe = parentArc[t2];
			pathArcs.add(pe);
			flags[pe.index()] = (pe.getTarget() == t) ? false : true;
			t = pe.other(t);
			t2 = t.index();
		}
		// Append reverse pathEdges to edges
		for (int i = pathArcs.size() - 1; i >= 0; i--)
			edges.add(pathArcs.get(i));
		// Return the lca
		return s; // same as t
	} // end buildCycle

	/**
	* Selects a tree arc with negative cut value by partial pricing.
	* Returns null iff there is none.
	* 
	*/

	private Edge2 selectEnteringArc() {
		Edge2 bestEdge = null;
		boolean firstCall = false;

		// Once every blockSize calls (the 1st, 101st, ...), one call ignores the threshold and
		// scans a full round.
		if (pivotCounter == 0) {
			pivotCounter = blockSize;
			firstCall = true;
		}
		pivotCounter--;

		// Scan the arcs and find the one with minimum cost or stop
		// if found one has an associated cost less than the
		// threshold.
		IntPair min = minCost;
		min.low=0;
		min.high=0;
		boolean sumFlag=(cutSums == null);
		ListNode bestArc = null, c = cursor;
		// Partial pricing
		for (int i=0; i++<nodeCount;) {
			// Wrap around to the first tree arc
			if (c == null)
				c = treeArcs.head;
			int arcNr = c.arc;
			boolean isBetter=false;
			if (sumFlag) {
				if (cutValues[arcNr] < min.low) {
					min.low=cutValues[arcNr];
					isBetter=true;
				}
			} else {
				int cut = cutValues[arcNr];
				int sum = cutSums[arcNr];
				// In the two-part form, only arcs with a negative high part are candidates.
				if ( sum < 0
					&& (sum < min.high || sum<=min.high && cut < min.low )){
					min.high = sum;
					min.low = cut;
					isBetter=true;
				}
			}

			if (isBetter){
				// remember entering arc structure
				bestEdge = c.edge;
				bestArc = c; 
				if ( !firstCall
					&& (compareCost(min, thresholdCost, !sumFlag) < 0))
					break;
			}
			// Increment
			c = c.next;
		}
		if (bestArc != null) {
			if (sumFlag) {
				// The next early stop needs a value below searchFraction times the best found, for
				// example -140 after a best of -200. When cutSums is in use, only the high part is
				// thresholded.
				thresholdCost.low = (int)(min.low * searchFraction);
			} else 
				thresholdCost.high = (int)(min.high * searchFraction);
			cursor = bestArc.next;
		} else
			cursor = c;
		return bestEdge;
	} // end selectEnteringEdge

	/**
	* Selects the non-tree arc of minimum slack that reconnects the tree
	* when e is removed, and returns it.
	* 
	*/
	private Edge2 selectLeavingArc(Edge2 e) {
		int mn = -1;
		int minSlack = Integer.MAX_VALUE;
		int s2 = e.getSource().index();
		int t2 = e.getTarget().index();

		// Details of the incoming arc
		int pS = preorder[s2];
		int pT = preorder[t2];
		int adj[][] = adjacency;
		int s[] = arcSource;
		int t[] = arcTarget;
		boolean iT[] = inTree;
		// Compute size of sides!
		int sizeS = pS - subtreeMin[s2];
		int sizeT = pT - subtreeMin[t2];
		int sizeR = preorder[root.index()] - subtreeMin[root.index()];
		int max, min;
		if (pS > pT) {
			sizeS = sizeR - sizeT;
			sizeT++;
			min = pT;
			max = subtreeMin[t2];
		} else {
			sizeT = sizeR - sizeS;
			sizeS++;
			min = pS;
			max = subtreeMin[s2];
		}
		// Start node of the search
		int start = (sizeS > sizeT) ? t2 : s2;
		int e2 = e.index();
		// Stack entries come in pairs: the arc used to reach a node, then the node itself, with -1
		// marking the start. Each node is pushed once, so 2 * nodeCount entries suffice.
		int sp = 1;
		stack[0] = -1;
		stack[1] = start;

		int n1, n2;
		while (sp >= 0) {
			int currentNode = stack[sp--];
			int parent = stack[sp--];
			int i = adj[currentNode].length - 1;
			while (i >= 0) {
				int currentEdge = adj[currentNode][i--];
				// Skip the arc we came from and the removed arc
				if (currentEdge == parent || currentEdge == e2)
					continue;
				// Tree arcs: descend into the other endpoint
				if (iT[currentEdge]) {
					stack[++sp] = currentEdge;
					n1 = s[currentEdge];
					if (n1 != currentNode)
						stack[++sp] = n1;
					else
						stack[++sp] = t[currentEdge];
					continue;
				}
				// Non-tree edge starts here.
				n1 = s[currentEdge];
				n2 = t[currentEdge];
				int pN = preorder[n2];
				int pP = preorder[n1];
				// Eligible arcs run from the side of e's target to the side of e's source. When
				// [max, min] is the subtree of t2, this means the arc's source is inside and its
				// target outside. When it is the subtree of s2, it means the target is inside and
				// the source outside.
				boolean nonEligible = !((max > pN || min < pN
						|| (max > pP || min < pP) && (max > pT || min < pT))
					&& (max <= pN && min >= pN
						|| max <= pP && min >= pP && max <= pT && min >= pT));
				if (nonEligible)
					continue;
				// Check slack of nontree edge
				int slack = nodePotentials[n2]
					- nodePotentials[n1]
					- edgeLengths[currentEdge];
				if (slack < minSlack) {
					mn = currentEdge;
					minSlack = slack;
					// A zero slack ends the whole search immediately, and the first tight eligible
					// arc found is taken.
					if (slack == 0) {
						sp = -1;
						break;
					}
				}
			}
		}
		return arcs[mn];
	} // end selectLeavingEdge

	/**
	* Performs one pivot step by removing e from the spanning tree structure and
	* adding l.
	* 
	*/
	private void pivot(Edge2 e, Edge2 l) {
		Node2 lca;
		Node2 current;
		cycleArcs.clear();
		int e2 = e.index();
		int l2 = l.index();

		Node2 lS = l.getSource();
		Node2 lT = l.getTarget();
		// This is true when lT lies on the root's side of e; the walk then starts at lS, the
		// endpoint cut off together with e.
		if (leavesTree(e, lT)) {
			current = lS;
			direction[l2] = true;
			lca = buildCycle(lS, lT, cycleArcs, direction);
		} else {
			current = lT;
			direction[l2] = false;
			lca = buildCycle(lT, lS, cycleArcs, direction);
		}
		// determine updating policy for cut-values
		Edge2 prev = l;
		boolean toLca = true;
		int iv0 = cutValues[e2];
		int iv1 = (cutSums == null) ? 0 : cutSums[e2];
		boolean oe = direction[e2];
		int c = current.index();

		// minCost is reused as scratch here; thresholdCost was already derived from it in
		// selectEnteringArc.
		IntPair sums = minCost;
		sums.high=0;
		sums.low=0;
		if (cutSums == null) {
			// Every cycle arc whose direction flag equals e's loses e's old cut value, and the
			// others gain it. l then receives that value with the sign given by the same rule.
			for (int i = 0; i < cycleArcs.size(); i++) {
				Edge2 currentArc = (Edge2) cycleArcs.get(i);
				int cid = currentArc.index();
				if (direction[cid] == oe) {
					cutValues[cid] -= iv0;
				} else
					cutValues[cid] += iv0;
				// Update parentArc
				if (toLca) {
					parentArc[c] = prev;
					int prev2 = c;
					current = currentArc.other(current);
					c = current.index();
					ListNode node = forwardLinks[cid];
					nodeChildren[c].remove(node);
					if (currentArc != e) {
						nodeChildren[prev2].append(node);
						node.node = c;
						prev = currentArc;
					} else
						toLca = false;
				}
			}
			cutValues[l2] = (direction[e2] == direction[l2]) ? -iv0 : iv0;
		} else {
			for (int i = 0; i < cycleArcs.size(); i++) {
				Edge2 currentArc = (Edge2) cycleArcs.get(i);
				int cid = currentArc.index();
				if (direction[cid] == oe) {
					subtractCost(cutSums[cid], cutValues[cid], iv1, iv0, sums);
					cutSums[cid] = sums.high;
					cutValues[cid] = sums.low;
				} else {
					addCost(cutSums[cid], cutValues[cid], iv1, iv0, sums);
					cutSums[cid] = sums.high;
					cutValues[cid] = sums.low;
				}
				// Update parentArc
				if (toLca) {
					parentArc[c] = prev;
					int prev2 = c;
					current = currentArc.other(current);
					c = current.index();
					ListNode node = forwardLinks[cid];
					nodeChildren[c].remove(node);
					if (currentArc != e) {
						nodeChildren[prev2].append(node);
						node.node = c;
						prev = currentArc;
					} else
						toLca = false;
				}
			}
			if (direction[e2] == direction[l2]) {
				negateCost(iv1, iv0, sums);
				cutSums[l2] = sums.high;
				cutValues[l2] = sums.low;
			} else {
				cutSums[l2] = iv1;
				cutValues[l2] = iv0;
			}
		}

		inTree[e2] = false;
		inTree[l2] = true;
		treeArcs.remove(backwardLinks[e2]);
		treeArcs.append(backwardLinks[l2]); // Add the backward link to the end
		int c2 = lca.index();
		ListNode node = forwardLinks[l2];
		// This reads the old numbering, so it must run before relabelPath. The blocking endpoint
		// chosen here is the one whose parentArc the loop above set to l.
		if (leavesTree(e, lS)) {
			node.node = lT.index();
			nodeChildren[lS.index()].append(node);
			// Only the lca's subtree is renumbered, starting from its old subtreeMin and depth.
			// The cut-off part is re-hung inside that subtree, so the subtree's node set and
			// number range stay the same and numbers outside it remain valid.
			relabelPath(lca, lT, subtreeMin[c2], nodeDepth[c2]);
		} else {
			node.node = lS.index();
			nodeChildren[lT.index()].append(node);
			relabelPath(lca, lS, subtreeMin[c2], nodeDepth[c2]);
		}
	} // end pivot

	/**
	* Shifts all potentials so that the smallest one is zero and returns the
	* largest potential plus one.
	*/
	private int shiftPotentials() {
		// For potentials {-3, 2, 5}, the result is {0, 5, 8} and 9 is returned.
		int min = Integer.MAX_VALUE;
		int max = -Integer.MAX_VALUE;
		for (int k = 0; k < nodePotentials.length; k++) {
			int p = nodePotentials[k];
			if (p < min)
				min = p;
			if (p > max)
				max = p;
		}
		if (min != 0) {
			for (int k = 0; k < nodePotentials.length; k++)
				nodePotentials[k] -= min;
			max -= min;
		}
		return max + 1;
	} // end shiftPotentials

	/**
	 * Prints each problem found: child lists disagreeing with parentArc or inTree, loops,
	 * non-tight tree arcs, negative slack and unreached nodes.
	 */
	private void checkConsistency() {
		// Check if spanning tree describes a simple tree
		boolean isCon = true;
		EdgeList edgesVisitor = new EdgeList();
		edgesVisitor.add(root);
		boolean visit[] = new boolean[nodeCount];
		while (!edgesVisitor.isEmpty()) {
			Node2 m = edgesVisitor.removeLastNode();
			visit[m.index()] = true;
			ListNode en = nodeChildren[m.index()].head;
			while (en != null) {
				Edge2 e = arcs[en.arc];
				edgesVisitor.push(e.other(m));
				if (parentArc[e.other(m).index()] != e) {
					isCon = false;
					System.out.println("Parent inconsistent");
				}
				if (inTree[en.arc] == false) {
					isCon = false;
					System.out.println("treeEdge mark inconsistent");
				}
				if (visit[e.other(m).index()]) {
					isCon = false;
					System.out.println("Loop !");
				}
				int z =
					nodePotentials[e.getTarget().index()]
						- nodePotentials[e.getSource().index()]
						- edgeLengths[e.index()];
				if (z != 0) {
					isCon = false;
					System.out.println("Slack int Tree != 0");
				}
				en = en.next;
			}
		}
		//is feasible
		EdgeCursor2 ec = graph.edges();
		int slack = 0;
		while (ec.valid()) {
			Edge2 e = ec.edge();
			slack =
				nodePotentials[e.getTarget().index()]
					- nodePotentials[e.getSource().index()]
					- edgeLengths[e.index()];
			if (slack < 0) {
				isCon = false;
				System.out.println("Slack < 0");
			}
			ec.advance();
		}
		// All nodes touched by dfs
		for (int k = 0; k < nodeCount; k++) {
			if (!visit[k]) {
				isCon = false;
				System.out.println("Node not visited !");
			}
		}
		System.out.println("Conistent:" + isCon);
	} // end checkConsistency 

	private static void pause(long timeLimit) {
	} // end pause

	/**
	 * Adds two values stored as (high, low) pairs, with the low part treated as unsigned. The
	 * carry is the top bit of (p1 & c1) | ((p1 | c1) & ~t). For example, (0, -1) + (0, 1) gives
	 * low 0 and high 1.
	 */
	private static void addCost(int p0, int p1, int c0, int c1, IntPair sum) {
		int t = p1 + c1;
		// Carry out of the low-order addition
		sum.high = p0 + c0 + (((p1 & c1) | ((p1 | c1) & ~t)) >>> 31);
		sum.low = t;
	} // end addcost

	/**
	 * Subtracts (c0, c1) from (p0, p1) using the same pair layout, with the borrow taken from the
	 * top bit below. For example, (0, 0) - (0, 1) gives low -1 and high -1, which is -1 as a pair.
	 */
	private static void subtractCost(int p0, int p1, int c0, int c1, IntPair sum) {
		int t = p1 - c1;
		// Borrow of the low-order subtraction
		sum.high = p0 - c0 - (((~p1 & c1) | (~(p1 ^ c1) & t)) >>> 31);
		sum.low = t;
	} // end subtractCost
	
	/**
	 * Two's complement of a pair: the low part is negated, and one is carried into the inverted
	 * high part only when low was zero. For example, (0, 1) becomes (-1, -1) and (1, 0) becomes
	 * (-1, 0).
	 */
	private static void negateCost(int high, int low, IntPair pair) {
		pair.low = ~low + 1;
		pair.high = (~high + ((~low & ~pair.low) >>> 31));
	} // end negateCost

	/**
	 * With sumRelevant false, only the low parts decide. Otherwise the high parts decide first,
	 * and the low parts, compared as signed ints, break ties.
	 */
	private static int compareCost(IntPair cost1, IntPair cost2, boolean sumRelevant) {
		if (!sumRelevant) {
			if (cost1.low < cost2.low)
				return -1;
			else if (cost1.low > cost2.low)
				return 1;
			else
				return 0;
		} else {
			// General comparison first sums then cut-costs
			if (cost1.high < cost2.high)
				return -1;
			else if (cost1.high > cost2.high)
				return 1;
			else if (cost1.low < cost2.low)
				return -1;
			else if (cost1.low > cost2.low)
				return 1;
			else
				return 0;
		}
	} // end compareCost
} // end NetworkSimplex
