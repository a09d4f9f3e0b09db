package app.diagram.layout;

import app.geom.Size;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.awt.Insets;
import layout.EdgeLabelModel;
import layout.EdgeLabelPlacer;
import layout.Graph2;
import layout.LabelHandler;
import layout.EdgeValues;
import layout.LayoutModel;
import layout.NodeLabelModel;
import layout.NodeLabelPlacer;
import layout.NodeValues;

/**
 * Default {@link LabelHandler} implementation backed by a {@link DiagramGraph}.
 *
 * <p>Forwards label insertion, layout attachment, and label creation calls to
 * the per-node / per-edge {@link NodeLabelSet} / {@link GraphContext}
 * collections owned by the graph.</p>
 */
class LabelModelHandler implements LabelHandler {

	private final Graph2D graph;

	/**
	 * Creates a handler bound to the given graph.
	 *
	 * @param graph the graph that owns the labels and layouts
	 */
	private LabelModelHandler(Graph2D graph) {
		this.graph = graph;
	}

	/**
	 * Returns the graph this handler manages labels for.
	 *
	 * @return the bound graph
	 */
	public Graph2 getGraph() {
		return graph;
	}

	/**
	 * Attaches a pre-existing label to the given node.  Rejects a label
	 * that its current label set already contains.
	 *
	 * @param node the node owning the label
	 * @param label a {@link NodeLabelView} instance; validated to be of the
	 *              correct type
	 */
	public void attachLabel(Node2 node, NodeValues label) {
		boolean check = NodeRealizer.enabled;
		if (!(label instanceof NodeLabel)) {
			throw new IllegalArgumentException(label + " is not instance of y.view.NodeLabel");
		}
		NodeLabel newView = (NodeLabel)label;
		NodeRealizer set = newView.labelSet();
		NodeRealizer target;
		// Leaving this block early keeps the label in its current set instead of the node's set.
		lookup: {
			if (set != null) {
				// Reject re-additions of the same instance.
				for (int i = 0, n = set.labelCount(); i < n; i++) {
					target = set;
					if (check) {
						break lookup;
					}
					if (set.getLabel(i) == newView) {
						throw new IllegalArgumentException("NodeLabelLayout already added!");
					}
				}
			}
			// Reached when the label has no set, the set is empty, or no entry matched.
			target = ((Graph2D)getGraph()).getRealizer(node);
		}
		target.addLabel(newView);
	}

	/**
	 * Adds a label view to the given node's label set.
	 *
	 * @param node the node owning the label
	 * @param label a {@link NodeLabelView} instance
	 */
	public void addLabel(Node2 node, NodeValues label) {
		// When the flag is set, even a valid label is added and the exception is still thrown.
		if (label instanceof NodeLabel) {
			NodeRealizer set = ((Graph2D)getGraph()).getRealizer(node);
			set.addLabel((NodeLabel)label);
			if (!NodeRealizer.enabled) {
				return;
			}
		}
		throw new IllegalArgumentException(label + " is not instance of y.view.NodeLabel");
	}

	/**
	 * Creates a label view for the node using a default {@link NodeLabelModel}.
	 *
	 * @param node the node that owns the label
	 * @param preferredSize preferred size of the label
	 * @return the newly created and inserted label view
	 */
	public NodeValues createLabel(Node2 node, Size preferredSize) {
		return this.createLabel(node, preferredSize, new NodeLabelModel());
	}

	/**
	 * Creates a label view for the node using the supplied placer.
	 *
	 * @param node the node that owns the label
	 * @param preferredSize preferred size of the label
	 * @param placer strategy used to compute the initial placement
	 * @return the newly created and inserted label view
	 */
	public NodeValues createLabel(Node2 node, Size preferredSize,
								  NodeLabelPlacer placer) {
		Graph2D diagram = (Graph2D)getGraph();
		NodeLabel label = diagram.getRealizer(node).newLabel();
		// Every new node label starts at model position RIGHT with zero insets.
		label.setModelPosition(NodeLabel.RIGHT);
		label.setInsets(new Insets(0, 0, 0, 0));
		label.setSize(preferredSize.width(), preferredSize.height());
		Object data = diagram.getRealizer(node);
		// The placer sees the preferred size and the node's data, not the label itself.
		Object placement = placer.place(preferredSize, data);
		label.setPlacement(placer, placement);
		return label;
	}

	/**
	 * Attaches a pre-existing label to the given edge.  Rejects a label
	 * that its current label set already contains.
	 *
	 * @param edge the edge owning the label
	 * @param label an {@link EdgeLabelView} instance; validated
	 */
	public void attachLabel(Edge2 edge, EdgeValues label) {
		boolean check = NodeRealizer.enabled;
		if (!(label instanceof EdgeLabel)) {
			throw new IllegalArgumentException(label + " is not instance of y.view.EdgeLabel");
		}
		EdgeLabel newView = (EdgeLabel)label;
		EdgeRealizer set = newView.labelSet();
		EdgeRealizer target;
		// Same lookup as the node variant, applied to edge label sets.
		lookup: {
			if (set != null) {
				for (int i = 0, n = set.labelCount(); i < n; i++) {
					target = set;
					if (check) {
						break lookup;
					}
					if (set.getLabel(i) == newView) {
						throw new IllegalArgumentException("EdgeLabelLayout already added!");
					}
				}
			}
			target = ((Graph2D)getGraph()).getRealizer(edge);
		}
		target.addLabel(newView);
	}

	/**
	 * Adds an edge label view to the given edge's label set.
	 *
	 * @param edge the edge owning the label
	 * @param label an {@link EdgeLabelView} instance
	 */
	public void addLabel(Edge2 edge, EdgeValues label) {
		// When the flag is set, even a valid label is added and the exception is still thrown.
		if (label instanceof EdgeLabel) {
			EdgeRealizer set = ((Graph2D)getGraph()).getRealizer(edge);
			set.addLabel((EdgeLabel)label);
			if (!NodeRealizer.enabled) {
				return;
			}
		}
		throw new IllegalArgumentException(label + " is not instance of y.view.EdgeLabel");
	}

	/**
	 * Creates an edge label view using a default {@link EdgeLabelModel}
	 * placer and no explicit layout model.
	 *
	 * @param edge the edge that owns the label
	 * @param preferredSize preferred size of the label
	 * @return the newly created and inserted label
	 */
	public EdgeValues createLabel(Edge2 edge, Size preferredSize) {
		return this.createLabel(edge, preferredSize, new EdgeLabelModel(), null);
	}

	/**
	 * Creates an edge label view using the supplied placer and layout model.
	 *
	 * @param edge the edge that owns the label
	 * @param preferredSize preferred size of the label
	 * @param placer strategy used to compute the initial placement
	 * @param model layout model to attach to the label view; may be {@code null}
	 * @return the newly created and inserted label
	 */
	public EdgeValues createLabel(Edge2 edge, Size preferredSize,
							  EdgeLabelPlacer placer, LayoutModel model) {
		Graph2D diagram = (Graph2D)getGraph();
		EdgeLabel label = diagram.getRealizer(edge).newLabel();
		label.setModelPosition((byte)4);
		label.setInsets(new Insets(0, 0, 0, 0));
		label.setSize(preferredSize.width(), preferredSize.height());
		Object data = diagram.routeOf(edge);
		// Source and target data are the end nodes' boxes.
		Object source = diagram.getRealizer(edge.source());
		Object target = diagram.getRealizer(edge.target());
		// An IllegalArgumentException from the placer passes to the caller unchanged, and the
		// model is then never attached.
		try {
			Object placement = placer.place(preferredSize, data, source, target);
			label.setPlacement(placer, placement);
			if (model != null) {
				label.setModel(model);
			}
			return label;
		} catch (IllegalArgumentException e) {
			throw e;
		}
	}

	/**
	 * Access constructor used from outside this class; not intended for
	 * public use.
	 */
	LabelModelHandler(Graph2D adjacent, AccessMarker marker) {
		// The marker only tells this constructor apart from the private one; its value is not
		// used.
		this(adjacent);
	}
}
