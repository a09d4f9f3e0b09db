/*
 * Single cursor type that satisfies both the node cursor and the edge cursor contracts.
 */
package app.reflect;

abstract interface CombinedCursor
extends NodeCursor2, EdgeCursor2
{
}
