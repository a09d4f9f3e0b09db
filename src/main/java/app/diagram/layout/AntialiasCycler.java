package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * Steps an anti-aliasing level stored on a {@link Graphics2D} context up
 * or down.
 *
 * <p>The current level is kept on the context under a private
 * rendering-hint key.  Levels from minus eight to seven are taken from a
 * cached table of {@link AntialiasLevel} values; other levels are created
 * on demand.  {@link #raiseAntialias(Graphics2D)} turns anti-aliasing on
 * once the level is positive, {@link #lowerAntialias(Graphics2D)} turns it
 * off once the level is zero or below.</p>
 */
public final class AntialiasCycler {

	/** Shared scratch float array of length 2. */
	public static float[] scratchFloats = new float[2];

	/** Shared scratch float array of length 6. */
	public static float[] scratchFloatSix = new float[6];

	/** Shared scratch double array of length 2. */
	public static double[] scratchDoubles = new double[2];

	/** Shared scratch {@code Point2D.Double} object. */
	public static Point2D scratchPoint = new Point2D.Double();

	/** Shared scratch {@code AffineTransform} object. */
	public static AffineTransform scratchTransform = new AffineTransform();

	/** Small tolerance value (1e-6). */
	public static final double EPSILON = 1.0E-6;

	private AntialiasCycler() {
	}

	/**
	 * Returns the shared thread-local held by {@link ThreadLocals}.
	 *
	 * @return the {@link ThreadLocals#scratch} local
	 */
	public static ThreadLocal scratchLocal() {
		return ThreadLocals.scratch;
	}

	/* ======================================================================
	 * Antialias cycler state and entry points
	 * ====================================================================== */

	/** Render-hint key under which the cycler stores the current level. */
	private static final RenderingHints.Key HINT_KEY = new AntialiasKey();

	/** Offset that maps a level value to its cache-array index. */
	private static final int MAX_LEVEL_OFFSET = 8;

	/** Cache of sixteen antialias levels indexed by level-plus-offset. */
	private static final AntialiasLevel[] LEVELS;

	static {
		// Sixteen slots cover levels minus eight to seven; slot i holds level i minus eight, so
		// level zero sits at index eight.
		LEVELS = new AntialiasLevel[(MAX_LEVEL_OFFSET * 2)];
		for (int i = 0; i < LEVELS.length; i++) {
			LEVELS[i] = new AntialiasLevel(i - MAX_LEVEL_OFFSET);
		}
	}

	/**
	 * Raises the antialias level on {@code g2d} by one step.  Installs
	 * anti-aliasing hints when the new level is positive.
	 *
	 * @param g2d graphics context to cycle
	 */
	public static void raiseAntialias(Graphics2D g2d) {
		// Read once so one call sees a single value of the flag throughout.
		boolean cycled = NodeRealizer.enabled;

		AntialiasLevel state = (AntialiasLevel)g2d.getRenderingHint(HINT_KEY);
		step: {
			if (state == null) {
				// First touch: install level one without stepping further.
				state = LEVELS[MAX_LEVEL_OFFSET + 1];
				g2d.setRenderingHint(HINT_KEY, state);
				if (!cycled) {
					break step;
				}
			}
			// Example: level seven gives index sixteen, one past the table, so the next level is
			// built fresh.
			int idx = (state.level + MAX_LEVEL_OFFSET) + 1;
			if ((idx <= -1) || (idx >= LEVELS.length)) {
				// Past the cached range: fall back to an on-the-fly construction.
				state = new AntialiasLevel(state.level + 1);
			} else {
				state = LEVELS[idx];
				// When the flag is set the cached entry is replaced by a new level one above it,
				// so the level moves by two in this case.
				if (cycled) {
					state = new AntialiasLevel(state.level + 1);
				}
			}
			g2d.setRenderingHint(HINT_KEY, state);
		}

		// Levels at or below zero leave the existing anti-aliasing hints untouched here.
		if (state.level > 0) {
			g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON
			);
			g2d.setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON
			);
		}
	}

	/**
	 * Lowers the antialias level on {@code g2d} by one step.  Installs the
	 * off state when the new level reaches zero or below.
	 *
	 * @param g2d graphics context to cycle
	 */
	public static void lowerAntialias(Graphics2D g2d) {
		boolean cycled = NodeRealizer.enabled;

		AntialiasLevel state = (AntialiasLevel)g2d.getRenderingHint(HINT_KEY);
		step: {
			if (state == null) {
				// First touch: install level minus one without stepping further.
				state = LEVELS[MAX_LEVEL_OFFSET - 1];
				g2d.setRenderingHint(HINT_KEY, state);
				if (!cycled) {
					break step;
				}
			}
			// Example: level minus eight gives index minus one, below the table, so the next level
			// is built fresh.
			int idx = (state.level + MAX_LEVEL_OFFSET) - 1;
			if ((idx <= -1) || (idx >= LEVELS.length)) {
				// Past the cached range: fall back to an on-the-fly construction.
				state = new AntialiasLevel(state.level - 1);
			} else {
				state = LEVELS[idx];
				if (cycled) {
					state = new AntialiasLevel(state.level - 1);
				}
			}
			g2d.setRenderingHint(HINT_KEY, state);
		}

		// Positive levels leave the existing anti-aliasing hints untouched here.
		if (state.level <= 0) {
			g2d.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_OFF
			);
			g2d.setRenderingHint(
				RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_OFF
			);
		}
	}
}
