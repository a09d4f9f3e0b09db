/*
 * Sorts edges by how the resolved side of the start flags relates to that of the end flags, then
 * by the end side. Both ends of every compared edge need flags, since getSide is called on them
 * directly.
 */
package layout.hierarchic;

import app.reflect.Edge2;
import layout.EdgeFlags;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Orders edges by the relative direction of the sides of their two ends.
 */
final class PortComparator implements Comparator {
	int[] orientationRank;
	private final LayerFlags owner;

	PortComparator(final LayerFlags owner) {
		this.owner = owner;
		this.orientationRank = new int[] { 0, 1, 0, 0 };
	}

	public int compare(final Object o1, final Object o2) {
		final EdgeFlags f1 = owner.endFlags((Edge2) o1);
		final EdgeFlags f2 = owner.endFlags((Edge2) o2);
		final EdgeFlags sf1 = owner.startFlags((Edge2) o1);
		final EdgeFlags sf2 = owner.startFlags((Edge2) o2);

		final int of1 = LayerFlags.resolveSide(f1.getSide(), 2);
		final int of2 = LayerFlags.resolveSide(f2.getSide(), 2);
		final int osf1 = LayerFlags.resolveSide(sf1.getSide(), 0);
		final int osf2 = LayerFlags.resolveSide(sf2.getSide(), 0);
		// The side difference modulo 4 gives 0 to 3; start 0 and end 3 give (4 + 0 - 3) & 3 = 1,
		// the only rank orientationRank maps to 1, which places such edges after the rest.
		int rankF1 = (4 + osf1 - of1) & 0x3;
		int rankF2 = (4 + osf2 - of2) & 0x3;
		// When both ranks are 2, the order is descending by the smaller of each edge's two sides.
		if (rankF1 == 2 && rankF2 == 2) {
			return Comparisons.compare(Math.min(of2, osf2),
					Math.min(of1, osf1));
		} else {
			final int orient1 = orientationRank[rankF1];
			final int orient2 = orientationRank[rankF2];
			if (orient1 == orient2) {
				return Comparisons.compare(of1, of2);
			} else {
				return Comparisons.compare(orient1, orient2);
			}
		}
	}
}
