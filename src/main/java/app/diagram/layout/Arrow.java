/*
 * Each kind of arrow is a type code plus a length, with one shared instance per kind. paint turns
 * the graphics so that positive x runs along the given direction with the tip at the origin. It
 * then builds the shape behind the tip, at negative x, and fills or outlines it by type before
 * restoring the caller's transform.
 */
package app.diagram.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;

/**
 * The decoration at an end of an edge. It is drawn with its tip at the end point, pointing along
 * the direction the edge arrives in.
 */
public class Arrow {
    public static final byte NONE_TYPE = 0;
    public static final byte STANDARD_TYPE = 1;
    public static final byte DELTA_TYPE = 2;
    public static final byte WHITE_DELTA_TYPE = 3;
    public static final byte DIAMOND_TYPE = 4;
    public static final byte PLAIN_TYPE = 5;

    /**
     * Length 0 and type NONE_TYPE, so paint returns at once for this instance.
     */
    public static final Arrow NONE = new Arrow(NONE_TYPE, 0);
    public static final Arrow STANDARD = new Arrow(STANDARD_TYPE, 12);
    public static final Arrow DELTA = new Arrow(DELTA_TYPE, 12);
    public static final Arrow WHITE_DELTA = new Arrow(WHITE_DELTA_TYPE, 12);
    public static final Arrow DIAMOND = new Arrow(DIAMOND_TYPE, 16);
    public static final Arrow PLAIN = new Arrow(PLAIN_TYPE, 12);
    /** The arrow used where none is chosen. */
    public static final Arrow DEFAULT = STANDARD;

    private final byte type;
    private final double length;

    protected Arrow(byte type, double length) {
        this.type = type;
        this.length = length;
    }

    public byte getType() {
        return type;
    }

    /** How far the arrow reaches back from the tip along the edge. */
    public double getArrowLength() {
        return length;
    }

    /** Draws the arrow with its tip at (x, y), pointing in direction (dx, dy). */
    public void paint(Graphics2D g, double x, double y, double dx, double dy) {
        double len = Math.sqrt(dx * dx + dy * dy);
        // A zero direction vector has no angle to rotate to, so nothing is drawn.
        if (type == NONE_TYPE || len == 0) {
            return;
        }
        // The old transform is put back at the end so the translate and rotate do not leak into
        // the caller's later drawing.
        AffineTransform saved = g.getTransform();
        g.translate(x, y);
        g.rotate(Math.atan2(dy, dx));
        GeneralPath p = new GeneralPath();
        switch (type) {
            case DIAMOND_TYPE:
                p.moveTo(0, 0);
                // The diamond is half as wide as it is long: for DIAMOND (16) the corners sit at x
                // -8, y ±4, and the back point at -16.
                p.lineTo(-length / 2, -length / 4);
                p.lineTo(-length, 0);
                p.lineTo(-length / 2, length / 4);
                p.closePath();
                g.fill(p);
                break;
            case PLAIN_TYPE:
                // An open chevron of two strokes meeting at the tip, drawn rather than filled.
                p.moveTo(-length, -length / 3);
                p.lineTo(0, 0);
                p.lineTo(-length, length / 3);
                g.draw(p);
                break;
            case STANDARD_TYPE:
                p.moveTo(0, 0);
                p.lineTo(-length, -length / 3);
                // The back notch sits at three quarters of the length, e.g. at x -9 for length 12,
                // with barbs at y ±4.
                p.lineTo(-length * 0.75, 0);
                p.lineTo(-length, length / 3);
                p.closePath();
                g.fill(p);
                break;
            default:
                // DELTA, WHITE_DELTA and any other type code all draw this triangle.
                p.moveTo(0, 0);
                p.lineTo(-length, -length / 3);
                p.lineTo(-length, length / 3);
                p.closePath();
                if (type == WHITE_DELTA_TYPE) {
                    // The fill is white, then the outline uses the caller's colour, which is
                    // restored in between.
                    Color c = g.getColor();
                    g.setColor(Color.white);
                    g.fill(p);
                    g.setColor(c);
                    g.draw(p);
                } else {
                    g.fill(p);
                }
        }
        g.setTransform(saved);
    }
}
