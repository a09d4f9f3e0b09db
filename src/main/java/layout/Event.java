package layout;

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

    public Event(Value owner, Rect bounds, double weight)
    {
        this.owner = owner;
        this.bounds = bounds;
        this.weight = weight;
    }

    /** Returns the label that may take this place. */
    public Value getOwner()
    {
        return owner;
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
