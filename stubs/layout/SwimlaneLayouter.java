package layout;

/**
 * Stand-in for the swimlane layouter of the graph library, which the first commit lacks (it would
 * put nodes into lanes, each lane given by a representant, layout.Marker). The API adapter calls none
 * of its members.
 */
public class SwimlaneLayouter
{
}
