package app.diagram.layout;

import java.awt.RenderingHints;

/**
 * Rendering hints of the node painters: KEY set to OFF leaves out a painter's decoration, and
 * SCALE_KEY (a Double) is the zoom below which a painted picture is shown as an outline only.
 */
public final class Hints {
    /**
     * KEY accepts any value; only OFF is read as leaving a decoration out.
     */
    public static final RenderingHints.Key KEY = new Key(1);
    public static final Object OFF = "off";
    public static final RenderingHints.Key SCALE_KEY = new Key(2);

    private Hints() {
    }

    private static final class Key extends RenderingHints.Key {
        Key(int id) {
            super(id);
        }

        public boolean isCompatibleValue(Object value) {
            // Only SCALE_KEY (id 2) checks its value, and takes null or a Double.
            return intKey() == 2 ? value == null || value instanceof Double : true;
        }
    }
}
