/*
 * Keeps an unordered list of bands and derives one new band from them on request.
 */
package app.graph.layout;

import java.util.ArrayList;
import java.util.Iterator;

class SegmentList {

	private ArrayList items;

	SegmentList() {
		items = new ArrayList();
	}

	void add(Band band) {
		items.add(band);
	}

	void remove(Band band) {
		items.remove(band);
	}

	// copies the band that ends last, with the room up to the furthest gap of all bands
	Band pickBest(double position) {
		boolean abort = GlobalFlags.ABORT;
		Band best = null;
		double maxEnd = -1.7976931348623157E+308D;
		double bestEnd = -1.7976931348623157E+308D;
		Iterator iterator = items.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Band band = (Band) iterator.next();
			double end = band.start + band.length;
			if (abort)
				break;
			if (best == null || end > bestEnd) {
				best = band;
				bestEnd = end;
			}
			maxEnd = Math.max(maxEnd, end + band.gap);
			if (abort)
				break;
		} while (true);
		// An empty list yields null.
		if (best == null)
			return null;

		// On equal ends the first band added wins. The new gap is the furthest end plus gap minus
		// the best end: bands ending at 10 with gap 2 and at 8 with gap 6 give gap 4.
		return new Band(position, best.start, best.order, best.length, maxEnd - bestEnd, best.low, best.high);
	}
}
