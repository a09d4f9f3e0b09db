package app.layout.routing.grid;

import java.util.HashMap;
import java.util.Map;

/**
 * What the cache keeps of an edge's route: the channel of links it runs through, and for each
 * link where the route crosses into the link's cell.
 */
class RouteInfo
{
	final Channel channel;
	private final Map anchors = new HashMap();

	/** Takes the links of the path and, for each link entered by a move, its crossing point. */
	RouteInfo(Path path)
	{
		channel = new Channel(path);
		// Starts at 1 because the first link is a start link, entered by no move, and has no
		// crossing.
		for (int i = 1; i < path.size(); i++)
		{
			Link link = path.get(i);
			Cell cell = path.get(i - 1).getCell();
			Span border = link.getSpan();
			// The crossing point lies on the border, in line with the centre of the cell the move
			// came from. The anchor is a zero-length range at that point.
			double at = border.isHorizontal() ? cell.getCenterX() : cell.getCenterY();
			anchors.put(link, new Anchor(new Span(border.isHorizontal(), new Range(at, at))));
		}
	}

	Anchor getAnchor(Link link)
	{
		return (Anchor) anchors.get(link);
	}
}
