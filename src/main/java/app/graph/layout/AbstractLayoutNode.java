/*
 * Base implementation of LayoutNode that stores the per-node layout state: spacing config,
 * attributes, rank, parent, metrics, owning segment and coordinate. It gives defaults for every
 * other member. Accessors that only some node kinds support either return null, 0 or a DEFAULT
 * constant, or throw UnsupportedOperationException, so each subclass overrides only the members
 * its kind carries. Setters can be called in any order, except that getWidth needs setMetrics to
 * have run first.
 */
package app.graph.layout;

import app.geom.SideLine;
import app.reflect.ListEntry;
import app.reflect.Node2;
import app.reflect.Edge2;
import layout.NodeMargins;
import layout.Shape;

abstract class AbstractLayoutNode implements LayoutNode {
	
	final NodeSpacingConfig graph;
	LayoutAttributes attrs;	
	int rank;

	Node2 parent;
	NodeMetrics metrics;
	Segment owner;
	Coord coord;
	
	/**
	 * graph may be null; the edge, segment and value node subclasses all pass null here.
	 */
	AbstractLayoutNode(NodeSpacingConfig graph, LayoutAttributes attrs) {
		this.graph = graph;
		this.attrs = attrs;
	}
	
	public NodeStyle getKind() {
		return NodeStyle.DEFAULT;
	}
	
	public final LayoutAttributes getAttrs() {
		return attrs;
	}
	
	public final NodeSpacingConfig getGraph() {
		return graph;
	}
	
	/**
	 * Kinds without a backing node throw here rather than return null, so callers must know the
	 * kind before asking.
	 */
	public Node2 getNode() {
		throw new UnsupportedOperationException();
	}
	
	public Edge2 getEdge() {
		throw new UnsupportedOperationException();
	}
	
	/**
	 * Reads from metrics, so calling this before setMetrics throws a NullPointerException.
	 */
	public int getWidth() {
		return metrics.getWidth();
	}
	
	public Node2 getSource() {
		return null;
	}

	public int getRank() {
		return rank;
	}
	
	public void setMetrics(NodeMetrics metrics) {
		this.metrics = metrics;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setOwner(Segment owner) {
		this.owner = owner;
	}

	/**
	 * Returns -1 while no segment has been set through setOwner, otherwise that segment's index.
	 */
	public int getLayer() {
		return owner == null ? -1 : owner.getIndex();
	}

	public Coord getCoord() {
		return coord;
	}

	public void adjust(Coord coord) {
		this.coord = coord;
	}
	
	public LayoutExtra getExtra() {
		return null;
	}

	public Object getValue() {
		return null;
	}

	public Node2 getParent() {
		return parent;
	}

	
	public void setParent(Node2 parent) {
		this.parent = parent;
	}
	
	public ListEntry getTarget() {
		return null;
	}
	
	/**
	 * Only kinds that keep an edge list override this and setTarget; the base kind has no list to
	 * add to.
	 */
	public ListEntry targetFor(Edge2 edge) {
		throw new UnsupportedOperationException();
	}
	
	public void setTarget(ListEntry entry) {
		throw new UnsupportedOperationException();
	}

	public int getSize() {
		return 0;
	}
	
	public SideLine getPoint(int i) {
		return null;
	}
	
	public SideLine getPointFor(int i, Shape attrs) {
		throw new UnsupportedOperationException();
	}
	
	public void setAttrs(LayoutAttributes attrs) {
		this.attrs = attrs;
	}

	public NodeMargins getMargins() {
		return NodeMargins.DEFAULT;
	}
}
