package layout.hierarchic;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import layout.Graph2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Counts the crossings of a layered graph whose edges lead from one layer to the next: the edges
 * leaving a layer, sorted by the rank of their source and then of their target, cross once for
 * each pair whose target ranks fall. The edge groups, flags, depths and priorities that the edge
 * order also reads are all 0 here, so the end ranks alone decide.
 */
class EdgeRanking {
	int[] nodeRanks;
	int[] weightGroup;
	int[] weightFlag;
	int[] weightDepth;
	int[] weightPriority;

	private final Graph2 graph;
	private final int[] levels;

	/**
	 * @param layers the layer of each node of graph
	 */
	EdgeRanking(Graph2 graph, EdgeMap layers) {
		this.graph = graph;
		// The array is indexed by node index, so node indices must run from 0 to below nodeCount.
		this.levels = new int[graph.nodeCount()];
		Node2[] nodes = graph.nodeArray();
		for (int i = 0; i < nodes.length; i++) {
			levels[nodes[i].index()] = layers.getInt(nodes[i]);
		}
		int edges = graph.edgeCount();
		// The weight arrays stay 0, with one entry per edge index.
		weightGroup = new int[edges];
		weightFlag = new int[edges];
		weightDepth = new int[edges];
		weightPriority = new int[edges];
	}

	int nodeCount() {
		return levels.length;
	}

	static int[] nodeLevels(EdgeRanking ranking) {
		return ranking.levels;
	}

	/**
	 * Returns the number of crossings when each node has the given rank inside its layer.
	 */
	int crossings(int[] ranks) {
		// The ranks are set before sorting so that the comparators read them.
		this.nodeRanks = ranks;
		Node2[] nodes = graph.nodeArray();
		Arrays.sort(nodes, new NodeIndexComparator(this));
		int count = 0;
		int i = 0;
		// Each pass takes a run of nodes of one level, so the sort above must keep each layer's
		// nodes together.
		while (i < nodes.length) {
			List edges = new ArrayList();
			int level = levels[nodes[i].index()];
			for (; i < nodes.length && levels[nodes[i].index()] == level; i++) {
				for (EdgeCursor2 ec = nodes[i].outEdges(); ec.ok(); ec.next()) {
					edges.add(ec.edge());
				}
			}
			Collections.sort(edges, new EdgeOrderComparator(this));
			for (int a = 0; a < edges.size(); a++) {
				int target = ranks[((Edge2) edges.get(a)).getTarget().index()];
				for (int b = a + 1; b < edges.size(); b++) {
					// Example: target ranks 2, 0, 1 in edge order give the falling pairs (2,0) and
					// (2,1), which is 2 crossings.
					if (ranks[((Edge2) edges.get(b)).getTarget().index()] < target) {
						count++;
					}
				}
			}
		}
		return count;
	}
}
