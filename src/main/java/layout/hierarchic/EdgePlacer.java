package layout.hierarchic;

import app.reflect.AttributeMap;
import app.reflect.EdgeList;
import app.reflect.EdgeMap;
import layout.Graph2;

/**
 * Places the nodes of the ordered layers.
 */
interface EdgePlacer {
	/**
	 * Sets the positions of the nodes of graph, with one list per layer from the top down.
	 */
	void place(Graph2 graph, EdgeList[] layers, AttributeMap attributes);

	/** Forgets what was kept from an earlier placement for the nodes of nodeMap. */
	void reset(EdgeMap nodeMap);

	void setMinSpacing(double value);

	void setMaxSpacing(double value);

	void setWeight(double value);

	void setScale(double value);
}
