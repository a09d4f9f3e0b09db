package layout;

import app.geom.Size;

/**
 * The layout of one label of a node or an edge: the upper-left corner of its box, which starts
 * at 0,0, its size, and the model of where it prefers to be.
 */
public class Hint
{
    /**
     * Width and height are read from this size on every call, since the hint keeps only the
     * reference.
     */
    private final Size size;

    /**
     * May be null, since NodeLabelModel creates node label hints without a model.
     */
    private final LayoutModel model;

    private double x;

    private double y;

    public Hint(Size size, LayoutModel model)
    {
        this.size = size;
        this.model = model;
    }

    /** Returns the size of the label, the room it takes. */
    public Size getSize()
    {
        return size;
    }

    public LayoutModel getModel()
    {
        return model;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    /**
     * Sets the upper-left corner, which NodeLabelModel gives relative to the node's centre.
     */
    public void setLocation(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getWidth()
    {
        return size.width;
    }

    public double getHeight()
    {
        return size.height;
    }
}
