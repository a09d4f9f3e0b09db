package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.ListEntry;
import app.reflect.Route;

/**
 * Per-index geometry and kind queries plus route and target-edge access for a layout.
 */
interface LayoutView {
	LayoutLine getLeft(int i);
	LayoutLine getRight(int i);
	LayoutLine getCenter(int i);
	double getWidthAt(int i);
	double getHeightAt(int i);
	double getOffsetAt(int i);
	int getKindAt(int i);
	Route getRoute();
	void assignNode(Edge2 edge);
	ListEntry getTargetEdge();
}
