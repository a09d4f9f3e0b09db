package app.graph.layout;

/**
 * The measured width of a layer node.
 */
interface NodeMetrics {
	/**
	 * The width is in whole units, unlike the double sizes of NodeLayoutConfig.
	 */
	int getWidth();
}
