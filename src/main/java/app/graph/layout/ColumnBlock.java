package app.graph.layout;

import app.reflect.EdgeList;
import app.reflect.ListEntry;
import app.reflect.Node2;

/**
 * Groups nodes under a boxed index and caches one bounds row per segment of its ZoneList.
 */
class ColumnBlock {
	private Object index;
	private boolean dirty;
	private EdgeList nodes;
	private ZoneList layer;
	private double bounds[][];
	private final ColumnLayout columnLayout;

	public ColumnBlock(ColumnLayout columnlayout, Node2 node, int i) {
		columnLayout = columnlayout;
		dirty = true;
		nodes = new EdgeList(node);
		index = new Integer(i);
	}

	public Object getIndex() {
		return index;
	}

	public ZoneList getLayer() {
		return layer;
	}

	public EdgeList getNodes() {
		return nodes;
	}

	public void setLayer(ZoneList zonelist) {
		layer = zonelist;
		// A new layer makes the cached bounds stale.
		dirty = true;
	}

	public void addNode(Node2 node) {
		nodes.add(node);
	}

	// squared size: summed widths with 30 between segments, and the tallest stack
	public double cost() {
		boolean abort = GlobalFlags.ABORT;
		double width = 0.0D;
		double height = 0.0D;
		// Example: widths 10 and 20 with heights 40 and 50 give width 10+30+20=60 and height 50,
		// so the cost is 3600+2500=6100.
		computeBounds();
		if (bounds != null) {
			int i = 0;
			do {
				if (i >= layer.size())
					break;
				if (i > 0)
					width += 30D;
				width += bounds[i][0];
				height = Math.max(height, bounds[i][1]);
				i++;
			} while (!abort);
		}
		return width * width + height * height;
	}

	/**
	 * Returns null without a layer. Otherwise the result is cached until setLayer runs. Per
	 * segment, [0] is the widest left width and [1] is the right widths summed plus 30 per gap. A
	 * segment with no nodes yields -30.
	 */
	public double[][] computeBounds() {
		boolean abort = GlobalFlags.ABORT;
		if (layer == null)
			return null;
		if (!dirty)
			return bounds;
		bounds = new double[layer.size()][2];
		int i = 0;
		do {
			if (i >= layer.size())
				break;
			Segment segment = layer.get(i);
			double widest = 0.0D;
			double stacked = 0.0D;
			ListEntry entry = segment.getNodes().head();
			do {
				if (entry == null)
					break;
				Node2 node = (Node2) entry.getValue();
				widest = Math.max(widest, columnLayout.leftWidth(columnLayout, node));
				stacked += columnLayout.rightWidth(columnLayout, node);
				entry = entry.getNext();
			} while (!abort);
			bounds[i][0] = widest;
			bounds[i][1] = stacked + (segment.getNodes().size() - 1) * 30D;
			i++;
		} while (!abort);
		dirty = false;
		return bounds;
	}
}
