package graph.traversal;

import app.graph.attributes.Graph;
import app.graph.attributes.Incidence;
import app.graph.attributes.IncidenceList;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeSet;
import app.reflect.Node2;

import java.util.Iterator;

/**
 * A traversal that orders the nodes into buckets by the edge count of the
 * largest incidence reaching them; nodes of higher buckets come first.
 */

public class BucketOrdering extends Traversal {
	Graph         graph;
	Node2[] nodes = null;
	
	public BucketOrdering() {
	}

	public BucketOrdering(Graph graph) {
		super(graph.attributes());
		// for every node, the largest edge count among the incidences reaching it
		int[] maxsr = new int[this.root.nodeCount()];
		for (IncidenceList inc = graph.incidences(); inc.hasNext(); inc.advance()) {
			Incidence next = inc.current();
			int edgeCount = next.edges().size();
			for (EdgeCursor2 ec = next.edges(); ec.hasNext(); ec.advance()) {
				Edge2 edge = ec.current();
				// Only the edge's target counts, so a node takes the size of the largest incidence
				// entering it.
				maxsr[edge.getTarget().index()] = Math.max(maxsr[edge.getTarget().index()], edgeCount);
			}
		}
		this.nodes = this.root.nodeArray();
		// one slot for each bucket number up to the largest
		EdgeSet[] maxArray = new EdgeSet[java.util.Arrays.stream(maxsr).max().orElse(0) + 1];
		for (int i = 0; i < maxsr.length; i++) {
			if (maxArray[maxsr[i]] == null) {
				maxArray[maxsr[i]] = new EdgeSet();
			}
			maxArray[maxsr[i]].add(this.nodes[i]);
		}
		// fill the array from the back, lowest bucket first
		int index = this.nodes.length - 1;
		for (int i = 0; i < maxArray.length; i++) {
			if (maxArray[i] != null)
				for (Iterator iter = maxArray[i].iterator(); iter.hasNext();) {
					this.nodes[index] = (Node2) iter.next();
					index--;
				}
		}
	}

	public BucketOrdering(Attributes attributes) {
		super(attributes);
	}

	protected void init() {
	}
	
	public Iterator nodeIterator() {
		// Without the graph constructor there is no ordering, so iteration falls back to the plain
		// node cursor.
		if (this.nodes == null)
			return super.nodeIterator();
		else
			return new ArrayIterator(this);
	}

}
