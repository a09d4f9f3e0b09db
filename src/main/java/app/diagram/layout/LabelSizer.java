package app.diagram.layout;

import java.awt.font.FontRenderContext;

/**
 * The sizer of a label configuration: sets a label's size (and underline) and says which points
 * the label covers.
 */
interface LabelSizer {

    /**
     * Measures with ctx and sets the label's size and underline.
     */
    void sizeLabel(TextLabel label, FontRenderContext ctx);

    boolean containsPoint(TextLabel label, double x, double y);
}
