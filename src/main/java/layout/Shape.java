package layout;

/**
 * Basic interface for describing axis-parallel shapes in layouters.
 */
public interface Shape
{
    /**
     * Returns the current x-coordinate of the shape.
     */
    public double getX();


    /**
     * Returns the current y-coordinate of the shape.
     */
    public double getY();


    /**
     * Returns the current width of the shape.
     */
    public double getWidth();


    /**
     * Returns the current height of the shape.
     */
    public double getHeight();


    /**
     * Changes the position to the given point.
     * @param x double
     * @param y double
     */
    public void setLocation(double x, double y);


    /**
     * Changes the size.
     * @param width double
     * @param height double
     */
    public void setSize(double width, double height);
}
