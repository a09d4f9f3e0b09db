package app.graph.layout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.geom.SideLine;
import app.reflect.Edge2;
import app.reflect.ListEntry;
import app.reflect.Node2;
import layout.Graph2;
import layout.NodeMargins;

/**
 * The layered graph the hierarchic layouter hands to its steps: the layers (ZoneList), the
 * factory for helper nodes and edges, and the record of each node (PortLookup).
 */
public final class LayerGraph implements ZoneList, EdgeFactory, PortLookup {

	private final Graph2 graph;
	private final NodeSpacingConfig config;
	private final List<NodeLayer> layers = new ArrayList<>();
	private final Map<Node2, LayoutNode> records = new HashMap<>();
	private final Map<Edge2, StemMetric> edgeRecords = new HashMap<>();
	private final double spacing;

	private final List<Runnable> finishers = new ArrayList<>();
	private final List<Runnable> loopFinishers = new ArrayList<>();

	/** The records by node, as the layers read them. */
	final PortLookup adjustables = this;

	/** Set when a layer is inserted; the layer indices are renumbered on the next read. */
	boolean dirty;

	/**
	 * Layers the nodes of graph by layer[node index], in the given order per layer.
	 */
	public LayerGraph(Graph2 graph, NodeSpacingConfig config, List<Node2>[] order, double spacing) {
		this.graph = graph;
		this.config = config;
		this.spacing = spacing;
		for (int i = 0; i < order.length; i++) {
			// Layers built from order get side 0, and their index equals their place in the list.
			NodeLayer layer = new NodeLayer(this, (byte) 0, i);
			layers.add(layer);
			for (Node2 n : order[i]) {
				layer.addNode(n);
			}
		}
	}

	public int size() {
		return layers.size();
	}

	public Segment get(int i) {
		return layers.get(i);
	}

	public Segment createSegment(byte side, int i) {
		NodeLayer layer = new NodeLayer(this, side, i);
		// Inserting shifts the later layers, so their stored indices are stale until refresh.
		layers.add(i, layer);
		dirty = true;
		return layer;
	}

	void refresh() {
		for (int i = 0; i < layers.size(); i++) {
			// After this, each layer's index matches its place in the list again.
			layers.get(i).index = i;
		}
		dirty = false;
	}

	/** Puts the nodes of layer i side by side in their order, at least spacing apart. */
	void placeLayer(int i) {
		// Starting at the lowest value lets the first node keep its x.
		double right = -Double.MAX_VALUE;
		for (ListEntry e = layers.get(i).getNodes().head(); e != null; e = e.getNext()) {
			Node2 n = (Node2) e.getValue();
			// A node is only ever moved right. Example: spacing 10 and a first node at 0 with
			// width 30 move a next node at x 20 to 40.
			double x = Math.max(graph.getX(n), right);
			graph.setLocation(n, x, graph.getY(n));
			right = x + graph.getWidth(n) + spacing;
		}
	}

	void addFinisher(Runnable finisher) {
		finishers.add(finisher);
	}

	/** Runs what the steps left for after placement (such as the stems' points), then forgets it. */
	public void finish() {
		for (Runnable finisher : finishers) {
			finisher.run();
		}
		// Cleared after running, so a second finish runs nothing.
		finishers.clear();
	}

	/** The index of the layer of each node in a layer, by node. */
	void addLoopFinisher(Runnable finisher) {
		loopFinishers.add(finisher);
	}

	/** Runs what the steps left for after the layout, once the self-loops are back in the graph. */
	public void finishLoops() {
		for (Runnable finisher : loopFinishers) {
			finisher.run();
		}
		loopFinishers.clear();
	}

	/**
	 * A node found in more than one layer maps to the last of them; a node in none is absent.
	 */
	public Map<Node2, Integer> layerIndices() {
		Map<Node2, Integer> result = new HashMap<>();
		for (int i = 0; i < layers.size(); i++) {
			for (ListEntry e = layers.get(i).getNodes().head(); e != null; e = e.getNext()) {
				result.put((Node2) e.getValue(), i);
			}
		}
		return result;
	}

	/** A helper node is a point: no size. */
	public Node2 createNode(Segment segment, Object key) {
		Node2 n = graph.createNode();
		// Zero size, so the helper node takes no room in its layer.
		graph.setSize(n, 0, 0);
		segment.addNode(n);
		return n;
	}

	public Edge2 createEdge(Node2 source, Node2 target, Edge2 model) {
		return createEdge(source, target, model, false, false);
	}

	public Edge2 createEdge(Node2 source, Node2 target, Edge2 model, boolean sourceEnd, boolean targetEnd) {
		Edge2 e = graph.createEdge(source, target);
		if (sourceEnd) {
			// Ports are copied from model only for the ends asked for.
			graph.setSourcePort(e, graph.startPortOf(model));
		}
		if (targetEnd) {
			graph.setTargetPort(e, graph.endPortOf(model));
		}
		return e;
	}

	public LayoutNode getNodeRecord(Node2 node) {
		LayoutNode record = records.get(node);
		if (record == null) {
			// Made once per node; later calls return the same record.
			record = new LayeredNode(config, null, null, NodeMargins.of(graph, node));
			records.put(node, record);
		}
		return record;
	}

	public StemMetric getEdgeRecord(Edge2 edge) {
		StemMetric record = edgeRecords.get(edge);
		if (record == null) {
			// Made once per edge, so a flag such as updated lasts across calls.
			record = new EdgeRecord(graph, edge);
			edgeRecords.put(edge, record);
		}
		return record;
	}

	/**
	 * How far the side lines of the node (labels placed by a step) reach beyond its box: top,
	 * right, bottom and left; zeros for a node whose lines were never made.
	 */
	public double[] marginsOf(Node2 node) {
		LayoutNode record = records.get(node);
		double w = graph.getWidth(node);
		double h = graph.getHeight(node);
		double[] m = new double[4];
		// Unlike getNodeRecord, this makes no record for a node that has none.
		if (record == null) {
			return m;
		}
		SideLine top = record.getPoint(0);
		SideLine right = record.getPoint(1);
		SideLine bottom = record.getPoint(2);
		SideLine left = record.getPoint(3);
		// Example: a top line reaching down to -12 gives 12 above, and a bottom line reaching 50
		// on a node 40 high gives 10 below.
		m[0] = top == null ? 0 : Math.max(0, -top.minValue());
		m[1] = right == null ? 0 : Math.max(0, right.maxValue() - w);
		m[2] = bottom == null ? 0 : Math.max(0, bottom.maxValue() - h);
		m[3] = left == null ? 0 : Math.max(0, -left.minValue());
		// a label above or below that reaches past the node's left or right side widens it too
		if (top != null || bottom != null) {
			m[3] = Math.max(m[3], Math.max(reach(top, true), reach(bottom, true)));
			// Example: a top line starting 6 left of the node raises the left margin to at least
			// 6.
			m[1] = Math.max(m[1], Math.max(reach(top, false), reach(bottom, false)) - w);
		}
		return m;
	}

	private static double reach(SideLine line, boolean left) {
		if (line == null) {
			return 0;
		}
		// The left reach is negated, so a line that starts left of the box gives a positive value.
		return left ? -line.lowestAlong() : line.highestAlong();
	}
}
