package layout;

/**
 * Stand-in for the node halo of the graph library, which the first commit lacks: the free room
 * kept around a node, per side. Only the members that the orientation stand-in calls.
 */
public class Halo
{
    private final double top;
    private final double left;
    private final double bottom;
    private final double right;

    public Halo(double top, double left, double bottom, double right)
    {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public double getTop() { return top; }
    public double getLeft() { return left; }
    public double getBottom() { return bottom; }
    public double getRight() { return right; }
}
