/*
 * Interface for reading, by index, the left, right and center port slots, the width, height,
 * offset and kind, and for reaching a route chain and a target edge entry.
 */
package app.graph.layout;

import app.reflect.Edge2;
import app.reflect.ListEntry;
import app.reflect.EdgeChain;

interface LayoutView {
	PortSlot getLeft(int i);
	PortSlot getRight(int i);
	PortSlot getCenter(int i);
	double getWidthAt(int i);
	double getHeightAt(int i);
	double getOffsetAt(int i);
	int getKindAt(int i);
	EdgeChain getRoute();
	void assignNode(Edge2 edge);
	ListEntry getTargetEdge();
}
