package app.graph.layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import layout.Graph2;

/**
 * The edges the graph marks (boolean data under KEY) as kept out of stems.
 */
final class ZoneTester {
	static final Object KEY = "app.graph.layout.ZoneTester.KEY";

	private final AttributeMap marks;

	private ZoneTester(AttributeMap marks) {
		this.marks = marks;
	}

	/** Null when the graph marks no edges. */
	static ZoneTester forGraph(Graph2 graph) {
		AttributeMap marks = graph.getData(KEY);
		// Callers must handle null, which means the graph marks no edge as kept out of stems.
		return marks == null ? null : new ZoneTester(marks);
	}

	boolean isActive() {
		return true;
	}

	boolean covers(Edge2 edge) {
		return marks.getBool(edge);
	}
}
