package app.diagram.layout;

import app.geom.Point2;
import java.awt.geom.Point2D;

/**
 * One rule that a dragged point obeys (snap to a grid, to an anchor, keep an axis, ...). The snap
 * context runs the rules in turn: a rule whose isMoveAllowed accepts the current point is skipped,
 * the others change the point in applyMove. Both get the unconstrained point first; the byte is a
 * mask of the axes already fixed by earlier rules (1 = x, 2 = y), which applyMove returns updated.
 */
public abstract class MoveConstraint {
    /**
     * Fixed at construction; a rule's catch distance never changes.
     */
    private final double radius;
    private final Drawable drawable;

    protected MoveConstraint(double radius) {
        this(radius, null);
    }

    protected MoveConstraint(double radius, Drawable drawable) {
        this.radius = radius;
        this.drawable = drawable;
    }

    /** How near (in world units) the point must come for the rule to catch it. */
    public double getRadius() {
        return radius;
    }

    /** What the view shows while the rule holds, or null. */
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Returns the mask with the axes this rule fixed added; for example, a rule that fixes y on
     * mask 1 returns 3.
     */
    public abstract byte applyMove(Point2 location, Point2D.Double newLocation, byte restrictions);

    /**
     * True skips this rule for the point.
     */
    public abstract boolean isMoveAllowed(Point2 location, Point2 newLocation, byte restrictions);
}
