/*
 * Type 0 layout node with a style, which falls back to NodeStyle.DEFAULT when null, and margins.
 * It keeps a lazily created list of edges and a lazily filled cache of four side lines. targetFor
 * creates the list on first use, so setTarget is only valid after a targetFor call. getPointFor
 * computes the side line of an index once and caches it; getPoint only reads the cache.
 */
package app.graph.layout;

import app.geom.SideLine;
import app.reflect.Edge2;
import app.reflect.EntryList;
import app.reflect.ListEntry;
import layout.NodeMargins;
import layout.Shape;

class LayeredNode extends AbstractLayoutNode implements Adjustable {
	SideLine[] cache;
	final NodeMargins margins;
	final NodeStyle style;

	EntryList children;
	
	LayeredNode(NodeSpacingConfig graph, LayoutAttributes attributes, NodeStyle style, NodeMargins margins) {
		super(graph, attributes);
		this.style = style != null ? style : NodeStyle.DEFAULT;
		this.margins = margins;
	}
	
	public NodeStyle getKind() {
		return style;
	}
	
	public byte getType() {
		return 0;
	}
	
	public ListEntry getTarget() {
		return children != null ? children.head() : null;
	}
	
	public ListEntry targetFor(Edge2 edge) {
		if (children == null) {
			children = new EntryList();
		}
		// Returns the new list entry, which a caller can later hand to setTarget to remove that
		// edge.
		return children.append(edge);
	}
	
	public void setTarget(ListEntry e) {
		children.removeEntry(e);
	}
	
	/**
	 * 0 while no edge has been added.
	 */
	public int getSize() {
		return children != null ? children.size() : 0;
	}
	
	/**
	 * The shape is used only the first time an index is computed; later calls return the cached
	 * line even for another shape. Indices outside 0..3 throw ArrayIndexOutOfBoundsException.
	 */
	public SideLine getPointFor(int idx, Shape attrs) {
		if (cache == null) {
			cache = new SideLine[4];
		}
		if (cache[idx] == null) {
			switch (idx) {
				case 0:
					// Indices 0 and 2 span the shape width and use 0 and the height as third
					// argument; 1 and 3 span the height and use the width and 0.
					cache[idx] = new SideLine(0, attrs.getWidth(), 0);
				break;
				case 1:
					cache[idx] = new SideLine(0, attrs.getHeight(), attrs.getWidth());
				break;
				case 2:
					cache[idx] = new SideLine(0, attrs.getWidth(), attrs.getHeight());
				break;
				case 3:
					cache[idx] = new SideLine(0, attrs.getHeight(), 0);
				break;
			}
		}
		return cache[idx];
	}
	
	/**
	 * Null until getPointFor has computed this index.
	 */
	public SideLine getPoint(int idx) {
		if (cache == null) {
			return null;
		}
		return cache[idx];
	}
	
	public NodeMargins getMargins() {
		return margins;
	}
}
