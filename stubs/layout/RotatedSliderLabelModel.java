package layout;

import app.geom.LabelGeometry;
import app.geom.Point2;
import app.geom.Size;

/**
 * Stand-in for the rotated slider edge label model of the graph library, which the first commit
 * lacks: the places of SliderLabelModel, but with auto rotation each box is turned to run along its
 * segment (then by the extra angle), flipped upright with auto flipping, and beside the edge it
 * keeps the distance from it (measured from the box side facing it when the distance is relative to
 * the edge, else from its centre). Only the members that the API adapter calls.
 */
public class RotatedSliderLabelModel extends SliderLabelModel
{
    private boolean distanceRelativeToEdge = true;
    private double distance = 2;
    private boolean autoRotationEnabled = true;
    private boolean autoFlippingEnabled = true;
    private double angle = 0;

    public boolean isDistanceRelativeToEdge()
    {
        return distanceRelativeToEdge;
    }

    public void setDistanceRelativeToEdge(boolean distanceRelativeToEdge)
    {
        this.distanceRelativeToEdge = distanceRelativeToEdge;
    }

    public double getDistance()
    {
        return distance;
    }

    public void setDistance(double distance)
    {
        this.distance = distance;
    }

    public boolean isAutoRotationEnabled()
    {
        return autoRotationEnabled;
    }

    public void setAutoRotationEnabled(boolean autoRotationEnabled)
    {
        this.autoRotationEnabled = autoRotationEnabled;
    }

    public boolean isAutoFlippingEnabled()
    {
        return autoFlippingEnabled;
    }

    public void setAutoFlippingEnabled(boolean autoFlippingEnabled)
    {
        this.autoFlippingEnabled = autoFlippingEnabled;
    }

    public double getAngle()
    {
        return angle;
    }

    public void setAngle(double angle)
    {
        this.angle = angle;
    }

    public RotatedSliderLabelModel(byte mode)
    {
        super(mode);
    }

    protected LabelGeometry box(Point2 a, Point2 b, double ratio, Size size, byte side)
    {
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        double len = Math.max(Math.sqrt(dx * dx + dy * dy), 1e-9);
        double base = autoRotationEnabled ? Math.atan2(dy, dx) : 0;
        double turn = base + angle;
        // width side along (cos, sin), up direction its left normal
        double ux = Math.sin(turn);
        double uy = -Math.cos(turn);
        if (autoFlippingEnabled && uy > 0) {
            ux = -ux;
            uy = -uy;
        }
        double nx = dy / len;
        double ny = -dx / len;
        double shift = 0;
        if (side != LayoutModel.ON_EDGE) {
            shift = distance + (distanceRelativeToEdge ? size.height / 2 : 0);
            if (side == LayoutModel.RIGHT) {
                shift = -shift;
            }
        }
        double cx = a.x + dx * ratio + nx * shift;
        double cy = a.y + dy * ratio + ny * shift;
        // anchor: the centre, back half the height along the up direction and half the width along the width side
        double wx = -uy;
        double wy = ux;
        Point2 anchor = new Point2(cx - ux * size.height / 2 - wx * size.width / 2, cy - uy * size.height / 2 - wy * size.width / 2);
        return new LabelGeometry(anchor, size.width, size.height, ux, uy);
    }
}
