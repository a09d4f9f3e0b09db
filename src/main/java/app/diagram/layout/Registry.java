package app.diagram.layout;

import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * The label configurations: the sizer of each configuration name. The default configuration
 * sizes a label by its text and font; "Fit" also grows it to its owner as its size policy says
 * ({@link LabelGeometry}).
 */
final class Registry {

    /** Sizes a label by its text and font, underlined when the font is. */
    static final LabelSizer defaultSizer = new LabelSizer() {
        public void sizeLabel(TextLabel label, FontRenderContext ctx) {
            label.measureText();
            // Set again on every sizing, so a font change shows at the next one. Only UNDERLINE_ON
            // counts. Other underline values leave it false.
            label.underline = TextAttribute.UNDERLINE_ON.equals(label.getFont().getAttributes().get(TextAttribute.UNDERLINE));
        }

        public boolean containsPoint(TextLabel label, double x, double y) {
            return label.getBounds().containsPoint(x, y, true);
        }
    };

    /**
     * Filled once at class load and only read afterwards.
     */
    private static final Map sizers = new HashMap();

    static {
        sizers.put("Fit", new LabelGeometry());
    }

    private Registry() {
    }

    /** The sizer of the named configuration; the default sizer for null or an unknown name. */
    static LabelSizer getSizer(String configuration) {
        // Names match exactly, case included: "fit" gets the default sizer.
        LabelSizer sizer = configuration == null ? null : (LabelSizer) sizers.get(configuration);
        return sizer == null ? defaultSizer : sizer;
    }
}
