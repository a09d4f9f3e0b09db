package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The rendering-hint key under which a {@link TransformHolder} rides on a graphics context.
 */
public final class Transforms {
    /**
     * Only a holder or null is accepted as the hint's value.
     */
    public static final RenderingHints.Key KEY = new RenderingHints.Key(6003) {
        public boolean isCompatibleValue(Object val) {
            return val == null || val instanceof TransformHolder;
        }
    };

    private Transforms() {
    }

    /** The holder on the graphics, or null. */
    public static TransformHolder of(Graphics2D g) {
        return (TransformHolder) g.getRenderingHint(KEY);
    }
}
