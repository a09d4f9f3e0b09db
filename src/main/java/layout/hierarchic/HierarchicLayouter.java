package layout.hierarchic;

import app.graph.layout.EdgeLinker;
import app.graph.layout.NodeLayoutConfig;
import app.graph.layout.LayerGraph;
import app.graph.layout.LayoutStep;
import app.graph.layout.NodeSpacingConfig;
import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeChain;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.geom.Point2;
import layout.AbstractLayouter;
import layout.Graph2;
import layout.hierarchic.layering.LayerContext;
import layout.hierarchic.layering.LayerHints;
import layout.hierarchic.layering.LayerItem;
import layout.hierarchic.layering.Layerer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hierarchic (layered) layouter: it puts the nodes into layers stacked top down so that the
 * edges point down, orders the nodes inside each layer to keep crossings few, and draws the edges
 * as polylines through the layers they pass.
 *
 * <p>The steps: a {@link Layerer} assigns the layers (by default the optimal layering of
 * {@link OptimalLayerer}, which honours the constraints of {@link #createConstraintFactory});
 * edges against the layers are taken out with {@link GraphUtils#detachBackEdges} and drawn
 * reversed; long edges get a bend in each layer they pass; barycenter sweeps order each layer,
 * keeping the same-layer order of {@link #createEdgeLinker}; the drawer (by default
 * {@link PolylineLayouter}) sets the horizontal positions, and the layers are stacked with their
 * nodes aligned as the {@link NodeSpacingConfig} says, each node in the room the
 * {@link NodeLayoutConfig} gives it. Self-loops keep no bends, unless an added EdgeRouter step
 * routes them round their node, in the room the node is then given.</p>
 */
public class HierarchicLayouter extends AbstractLayouter {

	/** Key of a node map: the self-loops of a flagged node keep node-local bends. */
	public static final Object FLAG_KEY = "layout.hierarchic.HierarchicLayouter.FLAG_KEY";

	/** The layer of each node during a layout. */
	EdgeMap layers;

	private Layerer layerer;

	private BaseLayouter drawer;

	private double nodeSpacing = 20;

	private double layerSpacing = 40;

	private int sweepCount = 4;

	private final NodeLayoutConfig nodeLayoutConfig = new NodeLayoutConfig();

	private final NodeSpacingConfig nodeSpacingConfig = new NodeSpacingConfig();

	private final List<LayoutStep> steps = new ArrayList<>();

	/** The layered graph of the steps during a layout, for what they do once self-loops are back. */
	private LayerGraph stepped;

	public NodeLayoutConfig getNodeLayoutConfig() {
		return nodeLayoutConfig;
	}

	/**
	 * Adds a step that runs on the layered graph once the layers are known, before the nodes are
	 * placed; the room its side lines take beside a node (labels) is kept free of other nodes.
	 */
	public void addStep(LayoutStep step) {
		steps.add(step);
	}

	public NodeSpacingConfig getNodeSpacingConfig() {
		return nodeSpacingConfig;
	}

	/** Sets the layerer; null selects the optimal layering. */
	public void setLayerer(Layerer layerer) {
		this.layerer = layerer;
	}

	/** Sets the drawer that places the nodes of each layer; null selects the polyline drawer. */
	public void setDrawer(BaseLayouter drawer) {
		this.drawer = drawer;
	}

	public double getNodeSpacing() {
		return nodeSpacing;
	}

	/** Sets the least gap between two nodes of a layer. */
	public void setNodeSpacing(double nodeSpacing) {
		this.nodeSpacing = nodeSpacing;
	}

	public double getLayerSpacing() {
		return layerSpacing;
	}

	/** Sets the gap between two layers. */
	public void setLayerSpacing(double layerSpacing) {
		this.layerSpacing = layerSpacing;
	}

	/** Sets how many down-and-up sweeps the ordering makes. */
	public void setSweepCount(int sweepCount) {
		this.sweepCount = sweepCount;
	}

	/**
	 * Returns a recorder of layer constraints for graph; they hold for the layouts of graph with
	 * the optimal layering until the recorder is disposed.
	 */
	public ConstraintFactory createConstraintFactory(Graph2 graph) {
		return new ConstraintRecorder(graph);
	}

	/**
	 * Returns a linker of same-layer order constraints for graph; they hold for the layouts of
	 * graph until the linker is disposed.
	 */
	public EdgeLinker createEdgeLinker(Graph2 graph) {
		return new EdgeLinker(graph);
	}

	public void doLayoutCore(Graph2 graph) {
		// An empty graph is left as it is and no node map is made.
		if (graph.isEmpty()) {
			return;
		}
		EdgeChain loops = new EdgeChain();
		// Self-loops lose their bends and ports and are hidden, so neither the layering nor the
		// drawing sees them; the finally below brings them back.
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			if (ec.edge().isSelfLoop()) {
				loops.add(ec.edge());
			}
		}
		for (EdgeCursor2 ec = loops.cursor(); ec.ok(); ec.next()) {
			graph.setBends(ec.edge(), new ArrayList());
			graph.resetPort(ec.edge());
			graph.hideEdge(ec.edge());
		}
		// Read by split and runSteps; this map exists only during doLayoutCore.
		layers = graph.createNodeMap();
		try {
			LayerContext context = new LayerContext(layers);
			AttributeMap memento = graph.getData(ConstraintFactory.MEMENTO_KEY);
			// The hints come from the graph-level entry of the memento map; there are none when
			// the graph has no such map.
			LayerHints hints = new LayerHints(memento == null ? null : (AttributeMap) memento.get(null));
			(layerer != null ? layerer : new OptimalLayerer()).layer(graph, context, hints);
			// Back edges stay out during drawing and are restored even when drawing fails.
			EdgeChain backEdges = GraphUtils.detachBackEdges(graph, layers);
			try {
				draw(graph, backEdges, loops);
			} finally {
				GraphUtils.restoreEdges(graph, backEdges);
			}
		} finally {
			// The self-loops come back before the steps' layered graph finishes its loops, which
			// needs them in the graph.
			for (EdgeCursor2 ec = loops.cursor(); ec.ok(); ec.next()) {
				graph.restoreEdge(ec.edge());
			}
			if (stepped != null) {
				stepped.finishLoops();
				stepped = null;
			}
			graph.disposeNodeMap(layers);
			layers = null;
		}
	}

	/**
	 * Lays out graph, whose edges all point down or lie in one layer, with the back edges drawn
	 * reversed. The work is done on a proper layered copy: a node for each node, with the room
	 * it is given, and a bend node for each layer an edge passes.
	 */
	private void draw(Graph2 graph, EdgeChain backEdges, EdgeChain loops) {
		// The steps run before the layer count is taken, since they may add layers and nodes.
		LayerGraph layered = runSteps(graph, loops);
		int layerCount = 0;
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
			// Layers count from 0, so the count is the highest layer plus 1.
			layerCount = Math.max(layerCount, layers.getInt(nc.node()) + 1);
		}
		Graph2 work = new Graph2();
		EdgeList[] lists = new EdgeList[layerCount];
		for (int i = 0; i < layerCount; i++) {
			lists[i] = new EdgeList();
		}
		EdgeMap workLayers = work.createNodeMap();
		Node2[] nodes = graph.nodeArray();
		Node2[] copies = new Node2[nodes.length];
		Map originals = new HashMap();
		LayerBounds bounds = new LayerBounds(nodeLayoutConfig);
		AttributeMap halfRoom = new MaxBoundMapper(bounds, new HalfValueMapper(), true);
		double[][] margins = new double[nodes.length][];
		for (int i = 0; i < nodes.length; i++) {
			// Margins run top, right, bottom, left, and are all 0 without steps.
			margins[i] = layered == null ? new double[4] : layered.marginsOf(nodes[i]);
		}
		for (int i = 0; i < nodes.length; i++) {
			Node2 copy = work.createNode();
			double[] m = margins[i];
			// Example: a half room of 25, a node 30 high, a config height of 40 and margins of 5
			// on every side give a copy 60 wide and 50 high.
			work.setSize(copy, 2 * halfRoom.getDouble(nodes[i]) + m[1] + m[3],
					Math.max(graph.getHeight(nodes[i]), nodeLayoutConfig.getHeight()) + m[0] + m[2]);
			copies[nodes[i].index()] = copy;
			originals.put(copy, nodes[i]);
			workLayers.setInt(copy, layers.getInt(nodes[i]));
		}
		// each drawn edge: {edge, upper end, lower end, bend nodes}
		List drawn = new ArrayList();
		List flat = new ArrayList();
		for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
			split(ec.edge(), ec.edge().getSource(), ec.edge().getTarget(), work, copies, workLayers, drawn, flat);
		}
		for (EdgeCursor2 ec = backEdges.cursor(); ec.ok(); ec.next()) {
			// Back edges are split with their target as the upper end, so their chains point down
			// too.
			split(ec.edge(), ec.edge().getTarget(), ec.edge().getSource(), work, copies, workLayers, drawn, flat);
		}
		new LayerOrdering().fill(work, workLayers, lists);
		order(graph, lists, copies, new EdgeRanking(work, workLayers));

		BaseLayouter nodeDrawer = drawer != null ? drawer : new PolylineLayouter();
		nodeDrawer.setNodeSpacing(nodeSpacing);
		nodeDrawer.setLayerSpacing(layerSpacing);
		nodeDrawer.draw(work, lists, null);
		// place keeps the drawer's x but pushes nodes apart and stacks the layers; the positions
		// below are read from the order it leaves.
		place(work, lists);
		int[] position = new int[work.nodeCount()];
		for (int l = 0; l < lists.length; l++) {
			for (int i = 0; i < lists[l].size(); i++) {
				position[((Node2) lists[l].get(i)).index()] = i;
			}
		}
		double[] shifts = portShifts(work, new LayoutData(work, workLayers, position));
		LayerFlags flags = new LayerFlags(graph);

		double alignment = nodeSpacingConfig.getAlignment();
		double leading = nodeLayoutConfig.getPlacement().getLeadingShare();
		for (int i = 0; i < nodes.length; i++) {
			Node2 copy = copies[nodes[i].index()];
			double[] m = margins[i];
			// Example: a copy at x 100 and 80 wide, no margins, a node 40 wide and a leading share
			// of 0.5 give x 100 + 40 × 0.5 = 120. The y follows the same rule with the alignment.
			graph.setLocation(nodes[i],
					work.getX(copy) + m[3] + (work.getWidth(copy) - m[1] - m[3] - graph.getWidth(nodes[i])) * leading,
					work.getY(copy) + m[0] + (work.getHeight(copy) - m[0] - m[2] - graph.getHeight(nodes[i])) * alignment);
		}
		for (int k = 0; k < drawn.size(); k++) {
			Object[] entry = (Object[]) drawn.get(k);
			Edge2 edge = (Edge2) entry[0];
			Node2 upper = (Node2) entry[1];
			Node2 lower = (Node2) entry[2];
			List bends = new ArrayList();
			Node2[] chain = (Node2[]) entry[3];
			for (int j = 0; j < chain.length; j++) {
				bends.add(work.centerOf(chain[j]));
			}
			// entry[4] is the edge's top piece and entry[5] its bottom piece. Ports are offsets
			// from the node centre: on the bottom side going down, on the top side coming up.
			Point2 down = new Point2(shifts[((Edge2) entry[4]).index()] * graph.getWidth(upper), graph.getHeight(upper) / 2);
			Point2 up = new Point2(shifts[((Edge2) entry[5]).index() + work.edgeCount()] * graph.getWidth(lower), -graph.getHeight(lower) / 2);
			boolean forward = edge.getSource() == upper;
			// Bends were collected top down; a back edge runs from its lower end, so its bends are
			// reversed and its ports swapped.
			if (!forward) {
				java.util.Collections.reverse(bends);
			}
			layout.EdgeFlags start = flags.startFlags(edge);
			layout.EdgeFlags end = flags.endFlags(edge);
			// A port flagged as fixed keeps its value.
			if (start == null || !start.isFixed()) {
				graph.setSourcePort(edge, forward ? down : up);
			}
			if (end == null || !end.isFixed()) {
				graph.setTargetPort(edge, forward ? up : down);
			}
			graph.setBends(edge, bends);
		}
		for (int k = 0; k < flat.size(); k++) {
			Edge2 edge = (Edge2) flat.get(k);
			Node2 s = edge.getSource();
			Node2 t = edge.getTarget();
			// A same-layer edge leaves from the side facing the other node; when the centres are
			// equal, the source uses its right side.
			double side = graph.centerOf(s).x <= graph.centerOf(t).x ? 0.5 : -0.5;
			graph.setSourcePort(edge, new Point2(side * graph.getWidth(s), 0));
			graph.setTargetPort(edge, new Point2(-side * graph.getWidth(t), 0));
			graph.setBends(edge, new ArrayList());
		}
		if (layered != null) {
			// Finished only after every edge has its ports and bends.
			layered.finish();
		}
	}

	/**
	 * Runs the added steps on the graph in its layers, with the self-loops back in it, and takes over
	 * the layers they leave (a step may add layers and nodes). Returns the layered graph, or null
	 * without steps.
	 */
	private LayerGraph runSteps(Graph2 graph, EdgeChain loops) {
		if (steps.isEmpty()) {
			// Without steps there is no layered graph, the margins stay 0 and stepped stays null.
			return null;
		}
		int layerCount = 0;
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
			layerCount = Math.max(layerCount, layers.getInt(nc.node()) + 1);
		}
		List[] order = new List[layerCount];
		for (int l = 0; l < layerCount; l++) {
			order[l] = new ArrayList();
		}
		for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
			order[layers.getInt(nc.node())].add(nc.node());
		}
		LayerGraph layered = new LayerGraph(graph, nodeSpacingConfig, order, nodeSpacing);
		// Recorded before the steps run, so doLayoutCore finishes it even when a step throws.
		stepped = layered;
		// Self-loops are visible to the steps only and are hidden again before drawing.
		for (EdgeCursor2 ec = loops.cursor(); ec.ok(); ec.next()) {
			graph.restoreEdge(ec.edge());
		}
		for (LayoutStep step : steps) {
			step.run(graph, layered, layered, layered);
		}
		for (EdgeCursor2 ec = loops.cursor(); ec.ok(); ec.next()) {
			graph.hideEdge(ec.edge());
		}
		for (Map.Entry<Node2, Integer> e : layered.layerIndices().entrySet()) {
			// The steps' layers replace the layering.
			layers.setInt(e.getKey(), e.getValue());
		}
		return layered;
	}

	/**
	 * Spreads the edge ends over the bottom and the top side of each node: the edges leaving a
	 * node downwards in the order of their targets, those entering it from above in the order of
	 * the x of their sources. Returns for each edge of work (by index) the shift of its upper end,
	 * and at the edge count plus the index that of its lower end, as shares of the node width
	 * from the centre.
	 */
	private static double[] portShifts(Graph2 work, LayoutData data) {
		int edgeCount = work.edgeCount();
		double[] shifts = new double[2 * edgeCount];
		for (NodeCursor2 nc = work.nodeCursor(); nc.ok(); nc.next()) {
			List below = new ArrayList();
			for (EdgeCursor2 ec = nc.node().outEdges(); ec.ok(); ec.next()) {
				below.add(ec.edge());
			}
			java.util.Collections.sort(below, new LayerOrderComparator(data));
			for (int i = 0; i < below.size(); i++) {
				// Example: three edges below get -0.25, 0 and 0.25, spread evenly along the side.
				shifts[((Edge2) below.get(i)).index()] = (i + 1.0) / (below.size() + 1) - 0.5;
			}
			List above = new ArrayList();
			for (EdgeCursor2 ec = nc.node().inEdges(); ec.ok(); ec.next()) {
				above.add(ec.edge());
			}
			// the coordinate order puts the rightmost source first
			java.util.Collections.sort(above, new CoordinateComparator(data, false, true));
			for (int i = 0; i < above.size(); i++) {
				// With three edges the first, rightmost source gets 0.25, so edges from the right
				// enter on the right.
				shifts[edgeCount + ((Edge2) above.get(i)).index()] = 0.5 - (i + 1.0) / (above.size() + 1);
			}
		}
		return shifts;
	}

	/**
	 * Adds the drawing of edge, from upper down to lower, to the layered copy: an edge within one
	 * layer goes to flat, any other becomes a chain with one bend node in each layer it passes.
	 */
	private void split(Edge2 edge, Node2 upper, Node2 lower, Graph2 work, Node2[] copies,
			EdgeMap workLayers, List drawn, List flat) {
		int from = layers.getInt(upper);
		int to = layers.getInt(lower);
		// Requires from to be at most to; with the back edges detached and reversed, every drawn
		// edge meets this.
		if (from == to) {
			flat.add(edge);
			return;
		}
		// One bend goes in each layer strictly between the ends: an edge from layer 1 to layer 4
		// gets bends in layers 2 and 3.
		Node2[] chain = new Node2[to - from - 1];
		Node2 previous = copies[upper.index()];
		Edge2 first = null;
		for (int layer = from + 1; layer < to; layer++) {
			Node2 bend = work.createNode();
			work.setSize(bend, 0, 0);
			workLayers.setInt(bend, layer);
			Edge2 piece = work.createEdge(previous, bend);
			first = first == null ? piece : first;
			chain[layer - from - 1] = bend;
			previous = bend;
		}
		Edge2 last = work.createEdge(previous, copies[lower.index()]);
		// Between adjacent layers there is no bend, so the single piece is both the first and the
		// last.
		drawn.add(new Object[] {edge, upper, lower, chain, first == null ? last : first, last});
	}

	/**
	 * Orders each layer by sweeps, down by the median of the neighbours above, up by the median
	 * of those below, and keeps the order with the fewest crossings. The pairs of the
	 * graph's edge linker that lie in one layer keep their order.
	 */
	private void order(Graph2 graph, EdgeList[] lists, Node2[] copies, EdgeRanking ranking) {
		int[] position = new int[ranking.nodeCount()];
		// position is shared with medians and the ranking, so every write in constrain feeds the
		// next median and the next count.
		NodeOrdering medians = new NodeOrdering(position);
		List pairs = new ArrayList();
		AttributeMap linkerData = graph.getData(EdgeLinker.ORDER_KEY);
		if (linkerData != null) {
			List linked = ((EdgeLinker) linkerData.get(null)).getPairs();
			for (int i = 0; i < linked.size(); i++) {
				Object[] pair = (Object[]) linked.get(i);
				// Only pairs of two nodes still in the graph count. Pairs across layers have no
				// effect, since constrain looks at one layer at a time.
				if (pair[0] instanceof Node2 && pair[1] instanceof Node2
						&& graph.containsNode((Node2) pair[0]) && graph.containsNode((Node2) pair[1])) {
					pairs.add(new Node2[] {copies[((Node2) pair[0]).index()], copies[((Node2) pair[1]).index()]});
				}
			}
		}
		for (int l = 0; l < lists.length; l++) {
			// This first pass also fills position for the first crossing count.
			constrain(lists[l], pairs, position);
		}
		Node2[][] best = snapshot(lists);
		int fewest = ranking.crossings(position);
		// Sweeps stop early once no crossings remain, and best may stay the starting order.
		for (int sweep = 0; sweep < sweepCount && fewest > 0; sweep++) {
			for (int l = 1; l < lists.length; l++) {
				sort(lists[l], medians, true, position, pairs);
			}
			for (int l = lists.length - 2; l >= 0; l--) {
				sort(lists[l], medians, false, position, pairs);
			}
			int count = ranking.crossings(position);
			if (count < fewest) {
				fewest = count;
				best = snapshot(lists);
			}
		}
		for (int l = 0; l < lists.length; l++) {
			// best holds copies taken before later sweeps changed the lists.
			lists[l].clear();
			for (int i = 0; i < best[l].length; i++) {
				lists[l].add(best[l][i]);
			}
		}
	}

	private static Node2[][] snapshot(EdgeList[] lists) {
		Node2[][] result = new Node2[lists.length][];
		for (int l = 0; l < lists.length; l++) {
			result[l] = lists[l].toNodeArray();
		}
		return result;
	}

	/**
	 * Sorts a layer by the median position of each node's neighbours in the layer above, or
	 * below; a node without such neighbours keeps its own position as key.
	 */
	private static void sort(EdgeList list, NodeOrdering medians, boolean above, final int[] position, List pairs) {
		Node2[] nodes = list.toNodeArray();
		List items = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			items.add(new LayerItem(nodes[i], above ? medians.median(nodes[i]) : medians.medianBelow(nodes[i])));
		}
		new LayerUtil().sort(items);
		list.clear();
		for (int i = 0; i < items.size(); i++) {
			list.add(((LayerItem) items.get(i)).getNode());
		}
		constrain(list, pairs, position);
	}

	/**
	 * Reorders a layer as little as needed for each pair of its nodes to keep its order, and keeps
	 * linked nodes together: the next node is the one that the node placed last is linked to by
	 * the latest pair, or else the first in the current order, that no unplaced pair puts behind
	 * another.
	 * Then records the positions.
	 */
	private static void constrain(EdgeList list, List pairs, int[] position) {
		Node2[] nodes = list.toNodeArray();
		if (!pairs.isEmpty()) {
			List rest = new ArrayList(java.util.Arrays.asList(nodes));
			list.clear();
			Object last = null;
			while (!rest.isEmpty()) {
				Object next = null;
				// Pairs are tried latest first, so the latest link from the node placed last wins.
				for (int k = pairs.size() - 1; k >= 0 && next == null; k--) {
					Node2[] pair = (Node2[]) pairs.get(k);
					if (pair[0] == last && rest.contains(pair[1]) && !isBehind(pair[1], rest, pairs)) {
						next = pair[1];
					}
				}
				for (int i = 0; i < rest.size() && next == null; i++) {
					if (!isBehind(rest.get(i), rest, pairs)) {
						next = rest.get(i);
					}
				}
				// All remaining nodes are behind another only when the pairs form a cycle; the
				// first is then taken so the loop goes on.
				if (next == null) {
					next = rest.get(0);
				}
				// Example: for the pair (A,B) and the order B, C, A, B waits behind A, so C comes
				// first, then A, then B, which A links to.
				rest.remove(next);
				list.add(next);
				last = next;
			}
			nodes = list.toNodeArray();
		}
		for (int i = 0; i < nodes.length; i++) {
			position[nodes[i].index()] = i;
		}
	}

	private static boolean isBehind(Object node, List rest, List pairs) {
		for (int k = 0; k < pairs.size(); k++) {
			Node2[] pair = (Node2[]) pairs.get(k);
			// A pair of a node with itself never holds that node back.
			if (pair[1] == node && pair[0] != node && rest.contains(pair[0])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps the drawer's horizontal positions, moving nodes right where two would come closer
	 * than the node spacing, and stacks the layers: each as high as its highest node, the nodes
	 * aligned in it as the spacing config says. The layer lists take the drawer's order.
	 */
	private void place(final Graph2 work, EdgeList[] lists) {
		double alignment = nodeSpacingConfig.getAlignment();
		double y = 0;
		for (int l = 0; l < lists.length; l++) {
			// From here on the lists keep the order of the drawer's x.
			lists[l].sort((a, b) -> Double.compare(work.getX((Node2) a), work.getX((Node2) b)));
			Node2[] nodes = lists[l].toNodeArray();
			double height = 0;
			for (int i = 0; i < nodes.length; i++) {
				height = Math.max(height, work.getHeight(nodes[i]));
			}
			double right = -Double.MAX_VALUE;
			for (int i = 0; i < nodes.length; i++) {
				// Example: with a spacing of 20, a node at x 0 that is 30 wide, and the next node
				// drawn at x 40, the next node moves to x 50.
				double x = Math.max(work.getX(nodes[i]), right);
				// A node lower than its layer sits at the top for alignment 0 and at the bottom
				// for alignment 1.
				work.setLocation(nodes[i], x, y + (height - work.getHeight(nodes[i])) * alignment);
				right = x + work.getWidth(nodes[i]) + nodeSpacing;
			}
			// The next layer starts below the highest node of this one plus the layer spacing.
			y += height + layerSpacing;
		}
	}
}
