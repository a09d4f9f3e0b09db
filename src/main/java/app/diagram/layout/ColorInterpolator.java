package app.diagram.layout;

import java.awt.Color;

/**
 * The colours between two colours, channel by channel (alpha included).
 */
final class ColorInterpolator {
    private final Color from;
    private final Color to;

    private ColorInterpolator(Color from, Color to) {
        this.from = from;
        this.to = to;
    }

    static ColorInterpolator between(Color from, Color to) {
        return new ColorInterpolator(from, to);
    }

    /** The colour at the given share of the way, 0 giving the first colour and 1 the second. */
    Color interpolate(double progress) {
        // Progress outside 0 to 1 can push a channel past 0 to 255, and the Color constructor
        // rejects such values.
        return new Color(channel(from.getRed(), to.getRed(), progress), channel(from.getGreen(), to.getGreen(), progress),
            channel(from.getBlue(), to.getBlue(), progress), channel(from.getAlpha(), to.getAlpha(), progress));
    }

    private static int channel(int a, int b, double progress) {
        // Rounds to the nearest level, e.g. from 0 to 255 at progress 0.5 gives 127.5, which
        // rounds to 128.
        return (int) Math.round(a + (b - a) * progress);
    }
}
