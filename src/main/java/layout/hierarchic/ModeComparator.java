/*
 * Orders edges by one of five strategies chosen by the mode byte. Modes 0 and 1 compare end node
 * weights and then port slack on both ends, starting from the source or the target. Mode 2
 * compares the weights of the objects themselves, and modes 3 and 4 compare only target or source
 * slack. slackLow and slackHigh turn an end's flags and point into a number whose constant part
 * comes from the side and whose fraction comes from the coordinate. equals and hashCode depend
 * only on the weights map and the mode.
 */
package layout.hierarchic;

import app.geom.Point2;
import app.reflect.Edge2;
import app.reflect.EdgeMap;
import app.reflect.Node2;
import layout.EdgeFlags;
import layout.Graph2;
import app.util.Comparisons;

import java.util.Comparator;

/**
 * Compares edges, or plain objects, by their weights and by the port slack
 * of their ends, depending on the mode.
 */
class ModeComparator implements Comparator
{
    public static final byte MODE_ZERO  = 0;
    public static final byte MODE_ONE   = 1;
    public static final byte MODE_TWO   = 2;
    public static final byte MODE_THREE = 3;
    public static final byte MODE_FOUR  = 4;

    /**
     * Queried with end nodes in modes 0 and 1 and with the compared objects themselves in mode 2;
     * the slack-only modes do not read it.
     */
    protected EdgeMap weights;
    protected byte mode;

    public ModeComparator(EdgeMap weights, byte mode)
    {
        this.weights = weights;
        this.mode = mode;
    }

    public int compare(Object o1, Object o2)
    {
        switch (mode)
        {
        case MODE_ZERO:
            {
                Edge2 k1 = (Edge2) o1;
                Edge2 k2 = (Edge2) o2;

                // The graph is taken from the first edge only and used for both edges, so both
                // edges must belong to it.
                Graph2 g   = (Graph2) k1.getGraph();
                Node2 n1   = k1.getSourceNode();
                Node2 n2   = k2.getSourceNode();
                // Key order is source weight, source slackHigh, target weight, then target
                // slackLow; each later key only settles ties of all earlier ones.
                int result = Comparisons.compare
                    (weights.getDouble(n1), weights.getDouble(n2));

                if (result == 0)
                {
                    double slack1 = slackHigh
                        (EdgeFlags.sourceFlags(g, k1), g.getSourcePoint(k1));
                    double slack2 = slackHigh
                        (EdgeFlags.sourceFlags(g, k2), g.getSourcePoint(k2));

                    result = Comparisons.compare(slack1, slack2);
                    if (result == 0)
                    {
                        result = Comparisons.compare(weights.getDouble(k1.getTargetNode()),
                                       weights.getDouble(k2.getTargetNode()));
                        if (result == 0)
                        {
                            slack1 = slackLow
                                (EdgeFlags.targetFlags(g, k1), g.getTargetPoint(k1));
                            slack2 = slackLow
                                (EdgeFlags.targetFlags(g, k2), g.getTargetPoint(k2));

                            result = Comparisons.compare(slack1, slack2);
                        }
                    }
                }

                return result;
            }

        case MODE_ONE:
            {
                Edge2 k1 = (Edge2) o1;
                Edge2 k2 = (Edge2) o2;

                Graph2 g   = (Graph2) k1.getGraph();
                Node2 n1   = k1.getTargetNode();
                Node2 n2   = k2.getTargetNode();
                // Mirror of mode 0 that starts from the target: target weight, target slackLow,
                // source weight, then source slackHigh.
                int result = Comparisons.compare
                    (weights.getDouble(n1), weights.getDouble(n2));

                if (result == 0)
                {
                    double slack1 = slackLow
                        (EdgeFlags.targetFlags(g, k1), g.getTargetPoint(k1));
                    double slack2 = slackLow
                        (EdgeFlags.targetFlags(g, k2), g.getTargetPoint(k2));

                    result = Comparisons.compare(slack1, slack2);
                    if (result == 0)
                    {
                        result = Comparisons.compare(weights.getDouble(k1.getSourceNode()),
                                       weights.getDouble(k2.getSourceNode()));

                        if (result == 0)
                        {
                            slack1 = slackHigh
                                (EdgeFlags.sourceFlags(g, k1), g.getSourcePoint(k1));
                            slack2 = slackHigh
                                (EdgeFlags.sourceFlags(g, k2), g.getSourcePoint(k2));

                            result = Comparisons.compare(slack1, slack2);
                        }
                    }
                }

                return result;
            }

        case MODE_TWO:
            {
                // This is the only mode that does not cast its arguments to Edge2.
                return Comparisons.compare(weights.getDouble(o1), weights.getDouble(o2));
            }

        case MODE_THREE:
            {
                Edge2 k1 = (Edge2) o1;
                Edge2 k2 = (Edge2) o2;

                Graph2 g = (Graph2) k1.getGraph();

                double slack1 = slackLow
                    (EdgeFlags.targetFlags(g, k1), g.getTargetPoint(k1));
                double slack2 = slackLow
                    (EdgeFlags.targetFlags(g, k2), g.getTargetPoint(k2));

                return Comparisons.compare(slack1, slack2);
            }

        case MODE_FOUR:
            {
                Edge2 k1 = (Edge2) o1;
                Edge2 k2 = (Edge2) o2;

                Graph2 g = (Graph2) k1.getGraph();

                double slack1 = slackHigh
                    (EdgeFlags.sourceFlags(g, k1), g.getSourcePoint(k1));
                double slack2 = slackHigh
                    (EdgeFlags.sourceFlags(g, k2), g.getSourcePoint(k2));

                return Comparisons.compare(slack1, slack2);
            }

        default:
            // A mode outside 0 to 4 is only rejected when compare runs, not at construction.
            throw new IllegalStateException("Unknown mode " + mode);
        }
    }

    /**
     * Calculates the slack of an edge end from its upper, lower or left flag
     * and its point.
     *
     * @param flags the information object associated with the edge end
     * @param p the point of the respective edge end
     */
    public static double slackLow(EdgeFlags flags, Point2 p)
    {
        // Flags are tested in order, so an end flagged both upper and lower uses the upper
        // formula.
        if (flags == null)
        {
            return 0;
        }
        else if (flags.isUpper())
        {
            // For coordinates below 1000 in magnitude, an upper end falls in (0, 0.2), a lower end
            // in (-0.2, 0) and a left end in (-0.4, -0.2), so the side decides before the
            // position; at y = 200 an upper end gives 0.1 - 0.02 = 0.08.
            return 0.1 - p.y / 10000;
        }
        else if (flags.isLower())
        {
            return -0.1 + p.y / 10000;
        }
        else if (flags.isLeft())
        {
            // Example: a left end at x = 500 gives -0.3 - 0.05 = -0.35.
            return -0.3 - p.x / 10000;
        }
        else
        {
            return p.x / 10000;
        }
    }

    /**
     * Calculates the slack of an edge end from its upper, lower or right flag
     * and its point.
     *
     * @param flags the information object associated with the edge end
     * @param p the point of the respective edge end
     */
    public static double slackHigh(EdgeFlags flags, Point2 p)
    {
        if (flags == null)
        {
            return 0;
        }
        else if (flags.isUpper())
        {
            // Unlike slackLow, the y term is added for upper ends, so y = 200 gives 0.12 instead
            // of 0.08, and lower ends go the other way.
            return 0.1 + p.y / 10000;
        }
        else if (flags.isLower())
        {
            return -0.1 - p.y / 10000;
        }
        else if (flags.isRight())
        {
            // Right ends take the constant -0.3 that slackLow gives left ends; an end with no side
            // flag keeps x / 10000.
            return -0.3 - p.x / 10000;
        }
        else
        {
            return p.x / 10000;
        }
    }

    public boolean equals(Object other)
    {
        if (!(other instanceof ModeComparator))
        {
            return false;
        }

        if (this == other)
        {
            return true;
        }

        // Two comparators are equal only when they share the very same weights map and the same
        // mode.
        return (weights == ((ModeComparator) other).weights)
            && (mode == ((ModeComparator) other).mode);
    }

    public int hashCode()
    {
        int p = 31;
        int result = (weights != null) ? weights.hashCode() : 0;
        // Example: a null weights map with mode 3 hashes to 31 * 0 + 3 = 3.
        result = p * result + mode;

        return result;
    }
}
