package layout.hierarchic;

import app.flow.NetworkSimplex;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import graph.edit.DataMapFactory;
import layout.Graph2;
import layout.hierarchic.layering.LayerContext;
import layout.hierarchic.layering.LayerHints;
import layout.hierarchic.layering.Layerer;

import java.util.ArrayList;
import java.util.List;

/**
 * Layers with the least total edge length: every edge spans at least one layer, and the layers
 * are the node potentials that {@link NetworkSimplex} finds for these minimum lengths under edge
 * weight 1. Cycles are broken first by turning round the edges against a node order that puts
 * sources early. The layer constraints of the hints are honoured: same-layer nodes are ranked as
 * one, above, below and range constraints become minimum lengths that no cycle breaking turns
 * round, and top and bottom nodes are held at or beyond every other node.
 */
class OptimalLayerer implements Layerer {

	public void layer(Graph2 graph, LayerContext context, LayerHints hints) {
		Node2[] nodes = graph.nodeArray();
		int n = nodes.length;
		// An empty graph gets zero layers and no ranking is run.
		if (n == 0) {
			context.setLayerCount(0);
			return;
		}
		// nodes in one same-layer constraint share a class
		int[] classOf = new int[n];
		for (int i = 0; i < n; i++) {
			classOf[i] = i;
		}
		for (int i = 0; i < n; i++) {
			List constraints = (List) hints.constraintsOf(nodes[i]);
			for (int k = 0; constraints != null && k < constraints.size(); k++) {
				LayerConstraint c = (LayerConstraint) constraints.get(k);
				if (c.direction == 0 && c.dependency instanceof Node2
						&& graph.containsNode((Node2) c.dependency)) {
					// This is a union-find merge; a dependency outside the graph is ignored.
					classOf[find(classOf, i)] = find(classOf, ((Node2) c.dependency).index());
				}
			}
		}
		int[] rep = new int[n];
		int classCount = 0;
		int[] classIndex = new int[n];
		// Classes are numbered from 0 in the order of their root's node index.
		for (int i = 0; i < n; i++) {
			if (find(classOf, i) == i) {
				rep[classCount] = i;
				classIndex[i] = classCount++;
			}
		}
		for (int i = 0; i < n; i++) {
			// Each root's entry already holds its own class number, so this pass only copies that
			// number to the other members.
			classIndex[i] = classIndex[find(classOf, i)];
		}

		// arcs: {from, to, length, weight, fixed}
		List arcs = new ArrayList();
		for (int i = 0; i < n; i++) {
			int c = classIndex[i];
			List constraints = (List) hints.constraintsOf(nodes[i]);
			for (int k = 0; constraints != null && k < constraints.size(); k++) {
				LayerConstraint lc = (LayerConstraint) constraints.get(k);
				if (lc.direction == 2 || lc.direction == -2) {
					for (int other = 0; other < classCount; other++) {
						if (other != c) {
							// A top class gets a fixed arc of length 0 to every other class, so
							// its rank is at most theirs; a bottom class is the reverse. With two
							// top classes the arcs run both ways, and order drops one direction.
							arcs.add(lc.direction == 2 ? new int[] {c, other, 0, 0, 1}
									: new int[] {other, c, 0, 0, 1});
						}
					}
				} else if (lc.direction != 0 && lc.dependency instanceof Node2
						&& graph.containsNode((Node2) lc.dependency)) {
					int d = classIndex[((Node2) lc.dependency).index()];
					// A constraint between members of one class is already met by the shared class
					// and is not added.
					if (d != c) {
						// a range pulls hard towards its lower bound
						int weight = lc.upper >= 0 ? n : 0;
						// Direction 1 puts the dependant class c at least lower ranks before d;
						// direction -1 puts d before c.
						arcs.add(lc.direction > 0 ? new int[] {c, d, lc.lower, weight, 1}
								: new int[] {d, c, lc.lower, weight, 1});
					}
				}
			}
		}
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			Edge2 e = ec.edge();
			int s = classIndex[e.getSource().index()];
			int t = classIndex[e.getTarget().index()];
			// An edge inside one class, including a self loop, spans no layer and is left out.
			if (s != t) {
				// A graph edge must span at least one layer at weight 1; it is not fixed, so cycle
				// breaking may turn it round.
				arcs.add(new int[] {s, t, 1, 1, 0});
			}
		}

		int[] position = order(classCount, arcs);
		Attributes rankGraph = new Attributes();
		Node2[] classNodes = new Node2[classCount];
		for (int c = 0; c < classCount; c++) {
			classNodes[c] = rankGraph.createNode();
		}
		EdgeMap lengths = DataMapFactory.createEdgeMap();
		EdgeMap weights = DataMapFactory.createEdgeMap();
		for (int k = 0; k < arcs.size(); k++) {
			int[] arc = (int[]) arcs.get(k);
			// Every kept arc runs from an earlier to a later position, so rankGraph has no cycle.
			boolean forward = position[arc[0]] < position[arc[1]];
			if (!forward && arc[4] == 1) {
				// a constraint against the others cannot be met and is dropped
				continue;
			}
			// A free edge that points backwards is turned round but keeps its length and weight.
			Edge2 e = forward ? rankGraph.createEdge(classNodes[arc[0]], classNodes[arc[1]])
					: rankGraph.createEdge(classNodes[arc[1]], classNodes[arc[0]]);
			lengths.setInt(e, arc[2]);
			weights.setInt(e, arc[3]);
		}
		// a root above all classes joins the components; its edges cost nothing
		Node2 root = rankGraph.createNode();
		for (int c = 0; c < classCount; c++) {
			Edge2 e = rankGraph.createEdge(root, classNodes[c]);
			lengths.setInt(e, 0);
			weights.setInt(e, 0);
		}
		EdgeMap ranks = DataMapFactory.createNodeMap();
		new NetworkSimplex().solve(rankGraph, ranks, weights, lengths);

		// Only class nodes count, not the root, so the topmost class becomes layer 0.
		int min = Integer.MAX_VALUE;
		for (int c = 0; c < classCount; c++) {
			min = Math.min(min, ranks.getInt(classNodes[c]));
		}
		int max = 0;
		EdgeMap layers = context.getLayers();
		for (int i = 0; i < n; i++) {
			int layer = ranks.getInt(classNodes[classIndex[i]]) - min;
			layers.setInt(nodes[i], layer);
			max = Math.max(max, layer);
		}
		// The layer count is the highest layer plus one; layers are numbered from 0.
		context.setLayerCount(max + 1);
	}

	private static int find(int[] parent, int i) {
		while (parent[i] != i) {
			// Path halving points each visited entry at its grandparent, which shortens later
			// finds.
			parent[i] = parent[parent[i]];
			i = parent[i];
		}
		return i;
	}

	/**
	 * Orders the classes so that every fixed arc points forward where the fixed arcs allow it:
	 * each step takes, among the classes no unplaced fixed arc enters, the one with the fewest
	 * unplaced edges entering it, then the one with most edges leaving it, then the lowest index.
	 * Returns the position of each class.
	 */
	private static int[] order(int count, List arcs) {
		int[] position = new int[count];
		boolean[] placed = new boolean[count];
		int[] fixedIn = new int[count];
		int[] freeIn = new int[count];
		int[] out = new int[count];
		for (int k = 0; k < arcs.size(); k++) {
			int[] arc = (int[]) arcs.get(k);
			if (arc[4] == 1) {
				fixedIn[arc[1]]++;
			} else {
				freeIn[arc[1]]++;
			}
			out[arc[0]]++;
		}
		// Each step rescans all classes and all arcs, so the cost grows with count times (count +
		// arcs).
		for (int step = 0; step < count; step++) {
			int best = -1;
			for (int c = 0; c < count; c++) {
				if (placed[c]) {
					continue;
				}
				// A class that a fixed arc still enters is chosen only when every unplaced class
				// has one; that happens on a cycle of fixed arcs, and the arc closing it is later
				// dropped.
				if (best < 0 || better(c, best, fixedIn, freeIn, out)) {
					best = c;
				}
			}
			placed[best] = true;
			position[best] = step;
			for (int k = 0; k < arcs.size(); k++) {
				int[] arc = (int[]) arcs.get(k);
				// Only arcs into unplaced classes lower the counts; arcs into placed classes will
				// point backwards.
				if (arc[0] == best && !placed[arc[1]]) {
					if (arc[4] == 1) {
						fixedIn[arc[1]]--;
					} else {
						freeIn[arc[1]]--;
					}
				}
			}
		}
		return position;
	}

	private static boolean better(int c, int best, int[] fixedIn, int[] freeIn, int[] out) {
		if (fixedIn[c] != fixedIn[best]) {
			return fixedIn[c] < fixedIn[best];
		}
		if (freeIn[c] != freeIn[best]) {
			return freeIn[c] < freeIn[best];
		}
		// On a full tie this returns false, so the lower index found first stays best.
		return out[c] > out[best];
	}
}
