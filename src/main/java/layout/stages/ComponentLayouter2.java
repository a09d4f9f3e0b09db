package layout.stages;

import algo.Connectivity;
import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import graph.edit.NodeSelection;
import layout.Graph2;
import layout.Layouter2;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs a core layouter on a graph, then the layouters that nodes name under
 * {@link #LAYOUTER_KEY}. With layoutTree set the core lays out the whole graph at once; otherwise
 * it lays out each connected component alone, and the components are put in a row, left to
 * right, their tops level.
 */
public class ComponentLayouter2 implements Layouter2 {
	/**
	 * Key of a node map that names the layouter of the group a node belongs to; each layouter
	 * named runs once, after the core, in the order the nodes first name them.
	 */
	public static final Object LAYOUTER_KEY = "layout.stages.ComponentLayouter2.LAYOUTER_KEY";

	/** Gap between two components in the row. */
	public static final double SPACING = 20;

	private final Layouter2 core;

	private boolean layoutTree = true;

	public ComponentLayouter2(Layouter2 core) {
		this.core = core;
	}

	public void setLayoutTree(boolean layoutTree) {
		this.layoutTree = layoutTree;
	}

	public boolean canLayout(Graph2 graph) {
		return core.canLayout(graph);
	}

	public void doLayout(Graph2 graph) {
		// Components are computed only when each is laid out alone; null sends the whole graph
		// through one core pass.
		EdgeList[] components = layoutTree ? null : Connectivity.components(graph);
		// A graph with fewer than two components also takes the single pass, and is not moved into
		// a row.
		if (components == null || components.length < 2) {
			core.doLayout(graph);
		} else {
			double x = 0;
			for (int i = 0; i < components.length; i++) {
				// Hides every other component so the core sees only component i; reinsertPending
				// brings them back after the move.
				NodeSelection others = new NodeSelection(graph);
				for (int j = 0; j < components.length; j++) {
					if (j != i) {
						others.removeNodes(components[j]);
					}
				}
				core.doLayout(graph);
				// The bounds cover component i alone, because they are read before the other
				// components return.
				Rectangle box = graph.getBounds();
				List moved = new ArrayList();
				for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
					moved.add(nc.node());
				}
				// Puts the component's left side at x and its top at 0; e.g. bounds at x 50, width
				// 100, with x 0 moves by -50, and the next component starts at 120.
				translate(graph, moved, x - box.x, -box.y);
				others.reinsertPending();
				x += box.width + SPACING;
			}
		}
		// Runs after the core in both branches, always over the whole graph.
		AttributeMap layouters = graph.getData(LAYOUTER_KEY);
		if (layouters != null) {
			List done = new ArrayList();
			for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
				Object layouter = layouters.get(nc.node());
				// Each layouter runs once however many nodes name it; values that are not
				// layouters are skipped.
				if (layouter instanceof Layouter2 && !done.contains(layouter)) {
					done.add(layouter);
					((Layouter2) layouter).doLayout(graph);
				}
			}
		}
	}

	/** Moves the nodes, and the bends of the edges leaving them, by dx and dy. */
	private static void translate(Graph2 graph, List nodes, double dx, double dy) {
		for (int i = 0; i < nodes.size(); i++) {
			Node2 node = (Node2) nodes.get(i);
			graph.setLocation(node, graph.getX(node) + dx, graph.getY(node) + dy);
			// Only out edges are taken, so each edge between moved nodes has its bends shifted
			// exactly once.
			for (app.reflect.EdgeCursor2 ec = node.outEdges(); ec.ok(); ec.next()) {
				List bends = new ArrayList();
				for (java.util.Iterator it = graph.bendsOf(ec.edge()).iterator(); it.hasNext();) {
					bends.add(((app.geom.Point2) it.next()).translated(dx, dy));
				}
				graph.setBends(ec.edge(), bends);
			}
		}
	}
}
