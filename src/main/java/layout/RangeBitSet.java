package layout;

import java.util.BitSet;

/**
* BitSet whose range and search methods work bit by bit.
*/
class RangeBitSet extends BitSet {

	/**
	 * Creates a new empty range bit set.
	 */
	public RangeBitSet() {
		super();
	}

	/**
	 * Creates a new range bit set with the specified bit
	 * set sized.
	 */
	public RangeBitSet(int size) {
		super(size);
	}

	/**
	 * Returns the index of the first set bit at or after
	 * the given index, or -1 if there is none.
	 */
	public int nextSetBit(int from) {
		// Scans every bit below size(), so the cost follows the allocated size, not the number of
		// set bits; a negative from throws IndexOutOfBoundsException from get.
		for (int i=from, n=size(); i < n; i++) {
			if (get(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Computes the population count.
	 */
	public int cardinality() {
		int count = 0;
		// Counts bit by bit up to size(), so a large, sparse set still costs a full pass.
		for (int i=0, n=size(); (i < n); i++) {
			if (!get(i)) {
				continue;
			}
			count++;
		}
		return count;
	}

	/**
	 * Clears a range of bits.
	 */
	public void clear(int from, int to) {
		// to is exclusive, and from >= to changes nothing.
		for (int i=from; i < to; i++) {
			clear(i);
		}
	}

	/**
	 * Sets a range of bits.
	 */
	public void set(int from, int to) {
		for (int i=from; i < to; i++) {
			set(i);
		}
	}

}
