package app.diagram.layout;

import java.awt.geom.Point2D;
import layout.EdgeValues;
import layout.LayoutModel;

/**
 * The label of an edge. Its model puts the label's centre on the edge path: at the middle of the
 * path, or a fixed distance from the source or the target end.
 */
public class EdgeLabel extends TextLabel implements EdgeValues {
    public static final byte CENTER = 0;
    public static final byte SOURCE = 1;
    public static final byte TARGET = 2;
    /** Distance along the path from the end for SOURCE and TARGET. */
    static final double END_DISTANCE = 20;

    EdgeRealizer owner;
    private LayoutModel model;

    public EdgeLabel() {
        this("");
    }

    public EdgeLabel(String text) {
        super(text, CENTER);
    }

    public EdgeRealizer getRealizer() {
        return owner;
    }

    void setRealizer(EdgeRealizer owner) {
        this.owner = owner;
    }

    private Point2D anchor() {
        if (owner == null) {
            // Without an edge the label's centre sits at the origin.
            return new Point2D.Double();
        }
        double length = owner.getPathLength();
        double at;
        switch (position) {
            case SOURCE:
                // On a short path the label stops at the middle rather than passing it, e.g.
                // length 100 gives 20 and length 30 gives 15.
                at = Math.min(END_DISTANCE, length / 2);
                break;
            case TARGET:
                // The mirror of SOURCE: length 100 gives 80 and length 30 gives 15.
                at = Math.max(length - END_DISTANCE, length / 2);
                break;
            default:
                at = length / 2;
        }
        return owner.pointAlongPath(at);
    }

    /** The label set the label is in: its edge's realizer. */
    public EdgeRealizer labelSet() {
        return owner;
    }

    /** Where the label prefers to be along and beside its edge: the given model, else its label model's. */
    public LayoutModel getLayout() {
        // A model set on the label wins; only without one is the placement's model used, and with
        // neither the result is null.
        if (model == null && placement != null) {
            return placement.getModel();
        }
        return model;
    }

    public void setModel(LayoutModel model) {
        this.model = model;
    }

    public Object getSubject() {
        return owner == null ? null : owner.getEdge();
    }

    public double getX() {
        // A placement overrides the position on the path for both coordinates.
        if (placement != null) {
            return placement.getX();
        }
        // Offset by half the size so the anchor point is the label's centre.
        return anchor().getX() - width / 2;
    }

    public double getY() {
        if (placement != null) {
            return placement.getY();
        }
        return anchor().getY() - height / 2;
    }
}
