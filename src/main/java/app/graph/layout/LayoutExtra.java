package app.graph.layout;

/**
 * Extra data a layer node may carry; plain nodes have none.
 */
interface LayoutExtra {
}
