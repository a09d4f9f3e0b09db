package layout;

import app.geom.Geometry;
import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.ListEntry;
import app.reflect.PointChain;

/**
 *  Removes edge bends that lie on a straight line between their
 *  neighbouring points.
 *
 * <p>
 * A bend is removed if it is collinear with its neighbours, either with
 * the exact coordinates or after rounding them to <code>scalingFactor</code>
 * digits after the decimal point. Changed paths are stored in the graph.
 * </p><p>
 * If the <i>balanced</i> property is set, coinciding points are not
 * merged beforehand, and a bend is only removed if the path runs in the
 * same direction along both axes before and after it.
 * </p>
 *
 * @see PointChain
 */
public class BalancedLayouter extends BaseLayouter
{
    /*
     *  members
     */

    /** the number of decimal digits used when rounding points */
    private double scalingFactor = 2.0;

    /** if <code>true</code>, coinciding points are kept and only bends between monotonic neighbours are removed */
    private boolean balanced;

    /** an epsilon for the comparison of double values */
    private static final double EPSILON = 1.0E-6;


    /*
     *  methods
     */

    /**
     *  <code>BalancedLayouter</code> can always layout.
     *
     * @see Layouter2#canLayout(Graph2)
     */
    public boolean canLayout(Graph2 graph)
    {
        return true;
    }


    /*
     *  getters and setters
     */

    /**
     * Returns the scaling factor.
     */
    public double getScalingFactor()
    {
        return scalingFactor;
    }

    /**
     * Sets the scaling factor to the given value.
     * @exception IllegalArgumentException
     *      If scalingFactor is not greater than zero.
     */
    public void setScalingFactor(double scalingFactor)
    {
        if (scalingFactor <= 0)
            throw new IllegalArgumentException(
                "Scaling factor needs to be greater than zero: " +
                scalingFactor);

        this.scalingFactor = scalingFactor;
    }

    /**
     * Returns <code>true</code> if the balanced mode is on.
     */
    public boolean isBalanced()
    {
    	return balanced;
    }

    /**
     * If set, coinciding points are kept and a bend is only removed
     * where the path keeps its direction along both axes.
     */
    public void setBalanced(boolean balanced)
    {
    	this.balanced = balanced;
    }


    /*
     *  layouting
     */

    /**
     * Runs the core layouter, then removes redundant bends of all
     * edges and stores the changed paths in the graph.
     */
    public void doLayout(Graph2 graph)
    {
    	initialize(graph);
    	
        for (EdgeCursor2 edgeCursor = graph.edgeCursor();
            edgeCursor.valid(); edgeCursor.next())
        {
            Edge2 edge = edgeCursor.edge();
            NodeEdges bends = graph.getBendPoints(edge);
            if (bends.size() < 1)
                continue;

            // init
            PointChain path = new PointChain();
            path.add(graph.sourcePoint(edge));
            for (int i = 0; i < bends.size(); ++i) {
                path.add(bends.get(i));
            }
            path.add(graph.targetPoint(edge));
            // The size is taken after the source and target points are added, so any later removal
            // makes the path differ and get stored.
            final int originalSize = path.size();
            
            // 1. merge coinciding points
            if (!balanced)
                removeRedundantPoints(path);

            // 2. remove the middle points of collinear triples
            Point2 prevPoint = (Point2) path.getFirst().getValue();
            // Nothing is checked before reading the second entry; this relies on at least one
            // bend, so the path has three or more points.
            ListEntry middleEntry = path.getFirst().getNext();
            Point2 currentPoint = (Point2) middleEntry.getValue();
            ListEntry nextEntry = middleEntry.getNext();
            while (nextEntry != null) {
                Point2 nextPoint = (Point2) nextEntry.getValue();
                
                // look ahead before removal 
                ListEntry oldNext = nextEntry.getNext();

                // 2a. test with exact coordinates
                if (isRemovable(prevPoint, currentPoint, nextPoint))
                {
                    path.remove(middleEntry);
                } 
                // 2b. test with rounded coordinates
                else if (isRemovable(
                        roundPoint(prevPoint), 
                        roundPoint(currentPoint), 
                        roundPoint(nextPoint)))
                {
                    path.remove(middleEntry);
                }
                // 2c. go on without deleting
                else
                {
                    // The previous point only moves on when the middle point stays; after a
                    // removal the old previous point becomes the left neighbour of the next
                    // triple.
                    prevPoint = currentPoint;
                }

                // 3. Step (the previous point only advances if nothing was deleted)
                currentPoint = nextPoint;
                // The next point becomes the middle even if the last middle was removed, so each
                // point is tested once as a middle.
                middleEntry = nextEntry;
                nextEntry = oldNext;
            }

            // only store changed paths
            if (path.size() != originalSize) {
                // The ends are trimmed and closed only on changed paths; unchanged edges keep
                // their stored path as it was.
                path.trimEnds();
                path.closeEnds();
                graph.setPath(edge, path);
            }
        }
    }

    /**
     * Removes points that lie within an epsilon distance of the
     * preceding kept point.
     */
    private static void removeRedundantPoints(PointChain path) 
    {
        // With two points or fewer there is nothing between the ends to merge.
        if (path.size() > 2) // keep two ends
        {
            ListEntry endEntry = path.getLast();

            ListEntry middleEntry = path.getFirst();
            Point2 middlePoint = (Point2) middleEntry.getValue();
            ListEntry nextEntry = middleEntry.getNext();

            while (nextEntry != null)
            {
                Point2 nextPoint = (Point2) nextEntry.getValue();

                // remove duplicates within epsilon environment
                if (nextEntry != endEntry
                    && Point2.distance(
                        middlePoint, nextPoint) < EPSILON)
                {
                    path.remove(nextEntry);
                } else {
                    // The reference point only advances to a kept point, so a run of close points
                    // collapses onto its first point.
                    middlePoint = nextPoint;
                }

                middleEntry = nextEntry;
                nextEntry = middleEntry.getNext();
            }
        }
    }


    /** 
     * Checks collinearity of the three points in the plane. 
     * If balancing is on, further checks whether p1-p2-p3 keep
     * their direction along both axes.
     */
    private boolean isRemovable(Point2 p1, Point2 p2, Point2 p3) 
    {
        if (!Geometry.isCollinear(p1, p2, p3))
            return false;

        // In balanced mode a collinear bend where the path turns back, such as (0,0) to (2,0) to
        // (1,0), is kept.
        if (balanced && !isSameQuadrant(p1, p2, p3)) 
            return false;
        
        return true;
    }
    
    
    /** Checks whether p1-p2-p3 run in the same direction along both axes. */
    private boolean isSameQuadrant(Point2 p1, Point2 p2, Point2 p3)
    {
        // Strict comparison treats equal coordinates as "not greater", so a flat step matches an
        // increasing one along that axis.
        boolean q12x = p1.x > p2.x;
        boolean q23x = p2.x > p3.x;
        if (q12x != q23x)
            return false;
        
        boolean q12y = p1.y > p2.y;
        boolean q23y = p2.y > p3.y;
        if (q12y != q23y)
            return false;
        
        return true;
    }


    /**
     * Rounds a point to the required number of digits and returns
     * the rounded point without changing the original point.
     */
    private Point2 roundPoint(Point2 point)
    {
        // The scaling factor is used as an exponent; 2.0 gives a multiplier of 100, rounding to
        // hundredths.
        final double multiplicator = Math.pow(10, scalingFactor);

        // Math.rint rounds halves to the even neighbour, so 0.125 at two digits becomes 0.12.
        final double newX = Math.rint(point.getX() * multiplicator) /
            multiplicator;
        final double newY = Math.rint(point.getY() * multiplicator) /
            multiplicator;

        return new Point2(newX, newY);
    }
}
