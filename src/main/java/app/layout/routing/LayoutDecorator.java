/*
 * Passes layout, stage creation and bounds calls to a wrapped placer, then enlarges the box that
 * placer returns. The public computeBounds calls the delegate first. The private computeBounds
 * then takes each listed node except root, finds its position in the placed node's frame through
 * computeOffset, and widens a min/max box by the node's extent, margins and labels. Nodes the
 * filter handles supply their own rectangle instead. The result, grown by padding and root
 * margins, is written back into the box and onto root; levelMap supplies each node's NodeBox.
 */
package app.layout.routing;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import app.reflect.NodeMapping;
import app.geom.Insets2;
import app.geom.Point2;
import app.geom.Rect;
import java.util.HashSet;
import java.util.Set;
import layout.ConstraintKind;
import layout.Graph2;
import layout.Hint;
import layout.NodeMargins;
import layout.Shape;

/**
 * Wraps another NodePlacer. It lets the delegate route first, then resizes and moves the root node to
 * enclose the listed nodes, their margins and labels, plus padding.
 */
public class LayoutDecorator implements NodePlacer
{

	public LayoutDecorator (NodePlacer layout1, Node2 node2, EdgeList edgelist, EdgeMap edgemap, EdgeMap edgemap1, Insets2 insets2)
	{
		// Leaves vertical and compact off and sets no filter, so no labels are counted and
		// positions get no filter offset.
		this (layout1, node2, edgelist, edgemap, edgemap1, insets2, false, false, null);
	}

	public LayoutDecorator (NodePlacer layout1, Node2 node2, EdgeList edgelist, EdgeMap edgemap, EdgeMap edgemap1, Insets2 insets2, boolean flag, boolean flag1, 
			NodeFilter nodefilter)
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		delegate = layout1;
		root = node2;
		levelMap = edgemap;
		edges = edgelist;
		boundsMap = edgemap1;
		filter = nodefilter;
		// Each decorator takes base from the one it wraps, so nested decorators all share the
		// innermost placer that is not a decorator.
		if (layout1 instanceof LayoutDecorator)
		{
			base = ((LayoutDecorator) layout1).getBase ();
			if (flowFlag)
				base = layout1;
		} else
		{
			base = layout1;
		}
		// Null insets become zero padding so that the final rectangle can read all four sides.
		if (insets2 == null)
		{
			padding = new Insets2 (0.0D, 0.0D, 0.0D, 0.0D);
			if (flowFlag)
				padding = insets2;
		} else
		{
			padding = insets2;
		}
		vertical = flag;
		compact = flag1;
	}

	public NodePlacer getBase ()
	{
		return base;
	}

	public void layout (Node2 node2, NodeMapping nodemapping)
	{
		delegate.layout (node2, nodemapping);
	}

	/**
	 * Bounds are computed from the box the delegate returned, so the delegate must run first. The
	 * root's location is relative to the corner of the box returned; set after the box takes the
	 * bounds, it puts the grown root at the corner of the bounds.
	 */
	public NodeBox computeBounds (AttributeMap attributemap, AttributeMap attributemap1, Graph2 graph2, Node2 node2, byte byte1)
	{
		NodeBox nodebox = delegate.computeBounds (attributemap, attributemap1, graph2, node2, byte1);
		Rect rect = computeBounds (graph2, node2, nodebox);
		nodebox.setBounds (rect.getX (), rect.getY (), rect.getWidth (), rect.getHeight ());
		// Stores node2 under root in boundsMap; the private computeBounds reads this map to
		// position listed nodes that have no graph.
		boundsMap.set (root, node2);
		graph2.setSize (root, rect.width, rect.height);
		graph2.setLocation (root, rect.x - nodebox.getX (), rect.y - nodebox.getY ());
		return nodebox;
	}

	private Rect computeBounds (Graph2 graph2, Node2 node2, NodeBox nodebox)
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		AttributeMap attributemap = graph2.getData (ConstraintKind.NODE_LABELS);
		AttributeMap attributemap1 = graph2.getData (ConstraintKind.EDGE_LABELS);
		// d and d2 track the smallest x and y seen, and d1 and d3 the largest; starting at the
		// extreme doubles lets the first node set each of them.
		double d = 1.7976931348623157E+308D;
		double d1 = -1.7976931348623157E+308D;
		double d2 = 1.7976931348623157E+308D;
		double d3 = -1.7976931348623157E+308D;
		// Copies the listed items so that edge sources can be checked for membership in constant
		// time below.
		Set set = new HashSet (edges);
		NodeCursor2 nodecursor2 = edges.cursor ();
		boolean more = nodecursor2.ok ();
		MAIN_LOOP:
		while (more)
		{
			Node2 node2_1 = nodecursor2.node ();
			// Root is skipped because its size and place are what this method computes.
			if (node2_1 != root)
			{
				Point2 point2;
				// A node that belongs to no graph is positioned through the node boundsMap holds
				// for it, shifted by the filter's offset when there is a filter.
				if (node2_1.getGraph () == null ? true : false)
				{
					point2 = Point2.add (positionOffset ((Node2) boundsMap.get (node2_1), node2, graph2, nodebox, levelMap), filter == null ? Point2.ORIGIN : filter.getOffset (node2_1));
					if (flowFlag)
						point2 = positionOffset (node2_1, node2, graph2, nodebox, levelMap);
				} else
				{
					point2 = positionOffset (node2_1, node2, graph2, nodebox, levelMap);
				}
				// With no filter, or when the filter does not handle the node, the box grows by
				// the node itself; otherwise the filter's rectangle is used.
				if ((filter == null) || !filter.handles (node2_1))
				{
					NodeMargins nodemargins = NodeMargins.of (graph2, node2_1);
					// The left margin widens the box leftward: x 10 with a left margin of 2 gives
					// 8.
					d = Math.min (d, point2.getX () - nodemargins.left);
					// The margins lie outside the node's box: x 10, width 40 and margins 2 and 3
					// give a right edge of 53.
					d1 = Math.max (d1, (point2.getX () + graph2.getWidth (node2_1)) + nodemargins.right);
					d2 = Math.min (d2, point2.getY () - nodemargins.top);
					d3 = Math.max (d3, (point2.getY () + graph2.getHeight (node2_1)) + nodemargins.bottom);
					boolean withEdgeLabels;
					NODE_LABELS:
					{
						// Node labels count only in vertical mode and only when the graph carries
						// a node-label map.
						if (getVertical () && attributemap != null)
						{
							Hint ao[] = (Hint[]) attributemap.get (node2_1);
							if (ao != null)
							{
								for (int i = 0; i < ao.length; i++)
								{
									Hint o = ao[i];
									double width = o.getWidth ();
									if (flowFlag)
									{
										withEdgeLabels = width != 0.0D;
										break NODE_LABELS;
									}
									// Labels with zero width or height are ignored.
									if (width > 0.0D && o.getHeight () > 0.0D)
									{
										Rect rect2 = new Rect (o.getX (), o.getY (), o.getWidth (), o.getHeight ());
										Shape shape = graph2.getShape (node2_1);
										// Label coordinates are relative to the node's centre: a
										// node at x 10 with width 40 has its centre at 30, so a
										// label at x -5 with width 20 spans 25 to 45.
										double d4 = point2.getX () + shape.getWidth () * 0.5D;
										double d5 = point2.getY () + shape.getHeight () * 0.5D;
										d = Math.min (d, rect2.getX () + d4);
										d1 = Math.max (d1, rect2.getX () + d4 + rect2.getWidth ());
										d2 = Math.min (d2, rect2.getY () + d5);
										d3 = Math.max (d3, rect2.getY () + d5 + rect2.getHeight ());
									}
								}
							}
						}
						// Edge labels count only when compact is set, whatever happened with the
						// node labels.
						withEdgeLabels = getCompact ();
					}
					if (withEdgeLabels && attributemap1 != null)
					{
						for (EdgeCursor2 edgecursor2 = node2_1.outEdges (); edgecursor2.ok (); edgecursor2.next ())
						{
							Edge2 edge2 = edgecursor2.edge ();
							// Only edges whose source is in the listed set add their labels.
							boolean known = set.contains (edge2.source ());
							if (flowFlag)
							{
								more = known;
								continue MAIN_LOOP;
							}
							if (!known)
								continue;
							Hint ao1[] = (Hint[]) attributemap1.get (edge2);
							if (ao1 == null)
								continue;
							for (int j = 0; j < ao1.length; j++)
							{
								Hint o1 = ao1[j];
								if (o1.getWidth () > 0.0D && o1.getHeight () > 0.0D)
								{
									Rect rect3 = new Rect (o1.getX (), o1.getY (), o1.getWidth (), o1.getHeight ());
									// Edge labels are relative to the source's position, found the
									// same way as node positions and shifted by the filter's
									// offset.
									Point2 point2_2 = positionOffset (edge2.source (), node2, graph2, nodebox, levelMap);
									Point2 point2_3 = filter == null ? Point2.ORIGIN : filter.getOffset (edge2.source ());
									double d6 = point2_2.getX () + point2_3.getX ();
									double d7 = point2_2.getY () + point2_3.getY ();
									d = Math.min (d, rect3.getX () + d6);
									d1 = Math.max (d1, rect3.getX () + d6 + rect3.getWidth ());
									d2 = Math.min (d2, rect3.getY () + d7);
									d3 = Math.max (d3, rect3.getY () + d7 + rect3.getHeight ());
								}
							}
						}
					}

				} else
				{
					// The filter computes the whole rectangle for a node it handles, using the
					// same modes, set and box map.
					Rect rect1 = filter.computeBounds (graph2, node2_1, node2, nodebox, getVertical (), getCompact (), set, levelMap);
					d = Math.min (d, rect1.getX ());
					d1 = Math.max (d1, rect1.getX () + rect1.getWidth ());
					d2 = Math.min (d2, rect1.getY ());
					d3 = Math.max (d3, rect1.getY () + rect1.getHeight ());
				}
			}
			nodecursor2.next ();
			if (flowFlag)
				break;
			more = nodecursor2.ok ();
		}

		NodeMargins nodemargins1 = NodeMargins.of (graph2, root);
		// Padding and root margins are added outside the extremes: min x 0, max x 100, padding 5
		// on each side and margins of 1 each give x -6 and width 112.
		return new Rect (d - padding.left - nodemargins1.left, d2 - padding.top - nodemargins1.top, ((d1 - d) + padding.left + padding.right) + nodemargins1.left + nodemargins1.right, ((d3 - d2) + padding.top + padding.bottom) + nodemargins1.top + nodemargins1.bottom);
	}

	/**
	 * Same as computeOffset, using this decorator's filter to look up parent edges.
	 */
	Point2 positionOffset (Node2 node2, Node2 node2_1, Graph2 graph2, NodeBox nodebox, AttributeMap attributemap)
	{
		return computeOffset (node2, node2_1, graph2, nodebox, attributemap, filter);
	}

	/**
	 * The edge that leads to the parent: the filter decides when there is one, otherwise the
	 * node's first incoming edge.
	 */
	private static Edge2 keyOf (Node2 node2, NodeFilter nodefilter)
	{
		return nodefilter != null ? nodefilter.getParentEdge (node2) : node2.firstInEdge ();
	}

	/**
	 * Converts node's shape position into target's frame. The walk starts at node's parent and
	 * adds the offsetX and offsetY of each ancestor's NodeBox until target is reached, so target's
	 * own offset is never added. For example, a shape at (3, 4) whose parent P has offset (10, 0)
	 * and whose grandparent is target gives (13, 4). target must be an ancestor of node along
	 * parent edges.
	 */
	static Point2 computeOffset (Node2 node, Node2 target, Graph2 graph2, NodeBox nodebox, AttributeMap attributemap, NodeFilter nodefilter)
	{
		boolean flowFlag;
		flowFlag = RoutingUtil.debugMode;
		if (node == target)
		{
			// When node is target, its position is the corner of the box.
			Point2 point2 = new Point2 (nodebox.getX (), nodebox.getY ());
			if (!flowFlag)
				return point2;
		}
		double xOfs = 0.0D;
		double yOfs = 0.0D;
		Edge2 edge2 = keyOf (node, nodefilter);
		Node2 node2 = edge2.source ();
		do
		{
			if (node2 == target)
				break;
			Node2 node2_1 = keyOf (node2, nodefilter).source ();
			NodeBox bBox1 = getBox (node2, attributemap);
			// The step just below the target adds its offset like every other step: box offsets
			// are relative to the parent's centre.
			if (node2_1 == target)
			{
				xOfs += bBox1.offsetX;
				yOfs += bBox1.offsetY;
				if (flowFlag)
				{
					xOfs += bBox1.offsetX;
					yOfs += bBox1.offsetY;
				}
			} else
			{
				xOfs += bBox1.offsetX;
				yOfs += bBox1.offsetY;
			}
			node2 = node2_1;
			if (flowFlag)
				break;
		} while (true);
		Shape shape = graph2.getShape (node);
		Point2 point2_1 = new Point2 (shape.getX () + xOfs, shape.getY () + yOfs);
		return point2_1;
	}

	private static NodeBox getBox (Node2 node2, AttributeMap attributemap)
	{
		return (NodeBox) attributemap.get (node2);
	}

	public LayoutResult createStage (LayoutContext layoutcontext, Graph2 graph2, Node2 node2)
	{
		return delegate.createStage (layoutcontext, graph2, node2);
	}

	/**
	 * Vertical mode makes computeBounds count node labels.
	 */
	public boolean getVertical ()
	{
		return vertical;
	}

	public void setVertical (boolean flag)
	{
		vertical = flag;
	}

	/**
	 * Compact mode makes computeBounds count the edge labels of listed sources.
	 */
	public boolean getCompact ()
	{
		return compact;
	}

	public void setCompact (boolean flag)
	{
		compact = flag;
	}

	/**
	 * Written for root after each bounds call; read for listed nodes that have no graph.
	 */
	private EdgeMap boundsMap;
	/**
	 * Holds each node's NodeBox, which is read for the parent offsets.
	 */
	private EdgeMap levelMap;
	/**
	 * The nodes whose extents root must enclose.
	 */
	private EdgeList edges;
	private Node2 root;
	private NodePlacer delegate;
	/**
	 * The innermost placer beneath any chain of decorators.
	 */
	private NodePlacer base;
	private Insets2 padding;
	private boolean vertical;
	private boolean compact;
	/**
	 * Optional; null means no per-node offsets and no filter-handled nodes.
	 */
	private final NodeFilter filter;
}
