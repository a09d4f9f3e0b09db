/*
 * Defines the view's line strokes as BasicStroke subclasses: seven shared widths and dash patterns
 * with butt caps and miter joins, plus a round-capped stroke for curved arrow heads. Since the
 * constructors are protected, other strokes come from the public factory. isDashed tells dashed
 * from solid strokes by whether a dash array was given.
 */
package app.diagram.layout;

import java.awt.BasicStroke;

/**
 * The stroke of a line in the view: width and dash pattern, with a few shared instances.
 */
public class LineType extends BasicStroke {
    public static final LineType LINE_1 = new LineType(1f, null);
    public static final LineType LINE_2 = new LineType(2f, null);
    public static final LineType LINE_3 = new LineType(3f, null);
    /**
     * The dash array alternates drawn and skipped lengths in user units: 10 drawn, then 5 skipped.
     */
    public static final LineType DASHED_1 = new LineType(1f, new float[] {10f, 5f});
    public static final LineType DASHED_2 = new LineType(2f, new float[] {10f, 5f});
    /**
     * 1 drawn and 3 skipped gives dots; DOTTED_2 doubles both lengths to match its doubled width.
     */
    public static final LineType DOTTED_1 = new LineType(1f, new float[] {1f, 3f});
    public static final LineType DOTTED_2 = new LineType(2f, new float[] {2f, 4f});
    /** The stroke of arrow heads drawn as curves. */
    public static final LineType arrowStroke = new LineType(1.5f, CAP_ROUND, JOIN_ROUND, 10f, null, 0f);

    protected LineType(float width, float[] dash) {
        // A miter limit of 10 and a phase of 0 are BasicStroke's own defaults.
        this(width, CAP_BUTT, JOIN_MITER, 10f, dash, 0f);
    }

    protected LineType(float width, int cap, int join, float miter, float[] dash, float phase) {
        super(width, cap, join, miter, dash, phase);
    }

    public static LineType createLineType(float width, int cap, int join, float miter, float[] dash, float phase) {
        return new LineType(width, cap, join, miter, dash, phase);
    }

    public boolean isDashed() {
        return getDashArray() != null;
    }
}
