package app.graph.layout;

import layout.EdgeFlags;

/**
 * A port position on a node side with the room it needs below and above its coordinate, as
 * SpacingIndex.fits checks it.
 */
final class PortRange {

	private final Painter position;

	private final double lowerExtent;

	private final double upperExtent;

	PortRange(Painter position, double lowerExtent, double upperExtent) {
		this.position = position;
		this.lowerExtent = lowerExtent;
		this.upperExtent = upperExtent;
	}

	/** Whether the flags name the side (an EdgeFlags side bit); false without flags. */
	static boolean hasSide(EdgeFlags flags, byte side) {
		// The side is a bit mask, so flags naming several sides match any one of them. Null flags
		// give false.
		return flags != null && (flags.getSide() & side) != 0;
	}

	Painter getPosition() {
		return position;
	}

	double getLowerExtent() {
		return lowerExtent;
	}

	double getUpperExtent() {
		return upperExtent;
	}
}
