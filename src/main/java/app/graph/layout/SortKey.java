/*
 * Orders keys by position alone, so keys on opposite sides at one position compare equal; side 0
 * is the top.
 */
package app.graph.layout;

class SortKey implements Comparable {

	static final byte SIDE_TOP = 0;

	static final byte SIDE_BOTTOM = 1;

	private double position;

	private byte side;

	private Band owner;

	SortKey(double position, byte side, Band owner) {
		this.position = position;
		this.side = side;
		this.owner = owner;
	}

	boolean isTop() {
		return side == SIDE_TOP;
	}

	public int compareTo(Object o) {
		SortKey sortkey = (SortKey) o;

		if (position < sortkey.position)
			return -1;
		return position > sortkey.position ? 1 : 0;
	}

	/**
	 * Static accessors give package code the key's position and its owning band.
	 */
	static double getPosition(SortKey sortkey) {
		return sortkey.position;
	}

	static Band getOwner(SortKey sortkey) {
		return sortkey.owner;
	}
}
