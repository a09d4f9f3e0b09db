package layout;

import app.geom.Point2;
import app.geom.Route;
import app.geom.Segment;
import app.geom.Size;

/**
 * The default edge label model: the label's box is centred on the middle of its edge's path, and
 * it prefers that place, on the edge.
 */
public class EdgeLabelModel implements EdgeLabelPlacer
{
    public Object place(Size size, Object data, Object source, Object target)
    {
        Route route = (Route) data;
        // Half the total length: segments of 10 and 30 give 20.
        double half = 0;
        for (int i = 0; i < route.segmentCount(); i++)
        {
            half += route.segmentAt(i).length() / 2;
        }
        // With no segments the label stays centred on the first point.
        Point2 middle = route.getFirst();
        for (int i = 0; i < route.segmentCount(); i++)
        {
            Segment s = route.segmentAt(i);
            // With 10 and 30, the first segment leaves 10, which falls one third along the second.
            if (half <= s.length())
            {
                // A zero-length segment is only reached with half at 0 or below; its start is
                // taken.
                double f = s.length() == 0 ? 0 : half / s.length();
                middle = new Point2(s.getStart().x + f * (s.getEnd().x - s.getStart().x),
                        s.getStart().y + f * (s.getEnd().y - s.getStart().y));
                break;
            }
            half -= s.length();
        }
        Hint hint = new Hint(size, new LayoutModel(LayoutModel.AT_CENTER, LayoutModel.ON_EDGE, 0));
        hint.setLocation(middle.x - size.width / 2, middle.y - size.height / 2);
        return hint;
    }
}
