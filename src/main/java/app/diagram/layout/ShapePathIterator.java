package app.diagram.layout;

import java.awt.geom.PathIterator;

/**
 * {@link PathIterator} implementation that walks a singly-linked list of
 * {@link PathSegment} instances.
 *
 * <p>Instances of this class remember the head of the segment list and a
 * winding rule, and they advance through the list as the caller invokes
 * {@link #next()}.  Each call to {@link #currentSegment(float[])} or
 * {@link #currentSegment(double[])} forwards to the segment's
 * {@code copyTo(...)} method.</p>
 */
final class ShapePathIterator implements PathIterator {

	/** Head of the segment list, advanced by {@link #next()}. */
	private PathSegment segments;

	/** Winding rule forwarded verbatim from {@link #getWindingRule()}. */
	private final int windingRule;

	/**
	 * Creates an iterator wrapping {@code segments} with the given
	 * {@code windingRule}.
	 *
	 * @param segments   head of the segment linked list
	 * @param windingRule one of {@link PathIterator#WIND_NON_ZERO} or
	 *                   {@link PathIterator#WIND_EVEN_ODD}
	 */
	ShapePathIterator(PathSegment segments, int windingRule) {
		this.windingRule = windingRule;
		this.segments = segments;
	}

	/**
	 * Forwards to the current segment's {@code copyTo(float[])}.
	 *
	 * @param coords destination buffer
	 * @return the segment type as defined by {@link PathIterator}
	 */
	public int currentSegment(float[] coords) {
		// Precondition: isDone() is false; on an exhausted list segments is null and this call
		// fails.
		return segments.copyTo(coords);
	}

	/**
	 * Forwards to the current segment's {@code copyTo(double[])}.
	 *
	 * @param coords destination buffer
	 * @return the segment type as defined by {@link PathIterator}
	 */
	public int currentSegment(double[] coords) {
		return segments.copyTo(coords);
	}

	/**
	 * Returns the winding rule constructed with this iterator.
	 *
	 * @return the winding rule constant
	 */
	public int getWindingRule() {
		return windingRule;
	}

	/**
	 * Returns {@code true} once the segment list is exhausted.
	 *
	 * @return {@code true} when there are no further segments
	 */
	public boolean isDone() {
		// A null head at construction gives an empty path that is done at once.
		return segments == null;
	}

	/**
	 * Advances to the next segment in the list.
	 */
	public void next() {
		// Precondition: isDone() is false; the iterator keeps no index and cannot move back.
		segments = segments.next;
	}
}
