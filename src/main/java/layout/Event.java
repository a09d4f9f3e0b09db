package layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Rect;

/**
 * A candidate place of a label: the box the label would take and the weight of taking it. A
 * {@link Measure} rates candidates.
 */
public class Event
{
    private final Value owner;

    private final Rect bounds;

    private final double weight;

    private final LabelGeometry label;

    /** A place given by its unturned box. */
    public Event(Value owner, Rect bounds, double weight)
    {
        // Passes (x, y + height), the lower left corner of the box, with the box's width and
        // height.
        this(owner, new LabelGeometry(new Point2(bounds.x, bounds.y + bounds.height), bounds.width, bounds.height, 0, -1), weight);
    }

    /** A place given by the (possibly turned) box the label takes there. */
    public Event(Value owner, LabelGeometry label, double weight)
    {
        this.owner = owner;
        this.label = label;
        // The bounds are always taken from the geometry, so getWidth and getHeight come from it
        // even when the first constructor was used.
        this.bounds = label.getBounds();
        this.weight = weight;
    }

    /** Returns the label that may take this place. */
    public Value getOwner()
    {
        return owner;
    }

    /** Returns the box the label takes at this place. */
    public LabelGeometry getLabel()
    {
        return label;
    }

    public Rect getBounds()
    {
        return bounds;
    }

    public double getWeight()
    {
        return weight;
    }

    public double getWidth()
    {
        return bounds.getWidth();
    }

    public double getHeight()
    {
        return bounds.getHeight();
    }
}
