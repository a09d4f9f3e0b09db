package app.graph.layout;

import app.geom.Point2;
import app.reflect.Edge2;

/**
 * A point of an edge's route marked by StemLinker; equal when edge and point are.
 */
final class StemKey {
	private final Edge2 edge;
	private final Point2 point;
	private final Object owner;

	StemKey(Edge2 edge, Point2 point, Object owner) {
		this.edge = edge;
		this.point = point;
		this.owner = owner;
	}

	public boolean equals(Object o) {
		if (!(o instanceof StemKey)) {
			return false;
		}
		StemKey k = (StemKey) o;
		// The edge is compared by identity and the point by value. The owner is left out, so keys
		// from two owners can match.
		return edge == k.edge && point.equals(k.point);
	}

	public int hashCode() {
		// The identity hash matches the == test on edge, so keys that are equal share a hash.
		return System.identityHashCode(edge) * 31 + point.hashCode();
	}
}
