/*
 * Copies the graph into a jgrapht SimpleGraph with one undirected edge per connected pair,
 * skipping self-loops and repeated pairs, and clears every edge on the way; an empty graph returns
 * right after that clearing. The layout square's side is the edge length times the ceiling of the
 * square root of the node count, times 1.5, so 80 with five nodes gives 80 · 3 · 1.5 = 360. The
 * round count is 100 times the iteration factor, giving 300 at the default 3. Deterministic mode
 * seeds the random source with zero, and each point the force layout returns becomes a node's
 * centre by subtracting half its width and height.
 */
package layout.organic;

import app.reflect.Edge2;
import app.reflect.EdgeCursor2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;
import java.util.Random;
import layout.AbstractLayouter;
import layout.Graph2;
import layout.grouping.GroupBounds;
import org.jgrapht.Graph;
import org.jgrapht.alg.drawing.FRLayoutAlgorithm2D;
import org.jgrapht.alg.drawing.model.Box2D;
import org.jgrapht.alg.drawing.model.MapLayoutModel2D;
import org.jgrapht.alg.drawing.model.Point2D;
import org.jgrapht.graph.DefaultEdge;
import org.jgrapht.graph.SimpleGraph;

/**
 * Stand-in for the organic (force-directed) layouter of the graph library, which the first commit
 * lacks: it hands the graph on to the Fruchterman-Reingold layout of jgrapht-core, in a square whose
 * side grows with the preferred edge length and the node count, with as many rounds as the
 * iteration factor asks, seeded alike on each run in deterministic mode. Node centres go where the
 * force layout puts them and the edges lose their bends; the other options are kept for the API
 * and not read. Only the members that the API adapter calls.
 */
public class SpringLayouter extends AbstractLayouter
{
    private boolean multiThreadingAllowed;
    private int repulsion = 1;
    private int attraction = 2;
    private GroupBounds groupBoundsCalculator;
    private double groupNodeCompactness = 0.4;
    private byte groupNodePolicy;
    private double initialTemperature = 40;
    private double finalTemperature = 2;
    private boolean activateDeterministicMode = true;
    private boolean activateTreeBeautifier;
    private double gravityFactor = 0.8;
    private byte sphereOfAction;
    private byte initialPlacement;
    private long maximumDuration = 30000;
    private double iterationFactor = 3;
    private int preferredEdgeLength = 80;
    private boolean obeyNodeSize = true;
    private boolean orientationLayouterEnabled;

    public boolean isMultiThreadingAllowed()
    {
        return multiThreadingAllowed;
    }

    public void setMultiThreadingAllowed(boolean multiThreadingAllowed)
    {
        this.multiThreadingAllowed = multiThreadingAllowed;
    }

    public int getRepulsion()
    {
        return repulsion;
    }

    public void setRepulsion(int repulsion)
    {
        this.repulsion = repulsion;
    }

    public int getAttraction()
    {
        return attraction;
    }

    public void setAttraction(int attraction)
    {
        this.attraction = attraction;
    }

    public GroupBounds getGroupBoundsCalculator()
    {
        return groupBoundsCalculator;
    }

    public void setGroupBoundsCalculator(GroupBounds groupBoundsCalculator)
    {
        this.groupBoundsCalculator = groupBoundsCalculator;
    }

    public double getGroupNodeCompactness()
    {
        return groupNodeCompactness;
    }

    public void setGroupNodeCompactness(double groupNodeCompactness)
    {
        this.groupNodeCompactness = groupNodeCompactness;
    }

    public byte getGroupNodePolicy()
    {
        return groupNodePolicy;
    }

    public void setGroupNodePolicy(byte groupNodePolicy)
    {
        this.groupNodePolicy = groupNodePolicy;
    }

    public double getInitialTemperature()
    {
        return initialTemperature;
    }

    public void setInitialTemperature(double initialTemperature)
    {
        this.initialTemperature = initialTemperature;
    }

    public double getFinalTemperature()
    {
        return finalTemperature;
    }

    public void setFinalTemperature(double finalTemperature)
    {
        this.finalTemperature = finalTemperature;
    }

    public boolean getActivateDeterministicMode()
    {
        return activateDeterministicMode;
    }

    public void setActivateDeterministicMode(boolean activateDeterministicMode)
    {
        this.activateDeterministicMode = activateDeterministicMode;
    }

    public boolean getActivateTreeBeautifier()
    {
        return activateTreeBeautifier;
    }

    public void setActivateTreeBeautifier(boolean activateTreeBeautifier)
    {
        this.activateTreeBeautifier = activateTreeBeautifier;
    }

    public double getGravityFactor()
    {
        return gravityFactor;
    }

    public void setGravityFactor(double gravityFactor)
    {
        this.gravityFactor = gravityFactor;
    }

    public byte getSphereOfAction()
    {
        return sphereOfAction;
    }

    public void setSphereOfAction(byte sphereOfAction)
    {
        this.sphereOfAction = sphereOfAction;
    }

    public byte getInitialPlacement()
    {
        return initialPlacement;
    }

    public void setInitialPlacement(byte initialPlacement)
    {
        this.initialPlacement = initialPlacement;
    }

    public long getMaximumDuration()
    {
        return maximumDuration;
    }

    public void setMaximumDuration(long maximumDuration)
    {
        this.maximumDuration = maximumDuration;
    }

    public double getIterationFactor()
    {
        return iterationFactor;
    }

    public void setIterationFactor(double iterationFactor)
    {
        this.iterationFactor = iterationFactor;
    }

    public int getPreferredEdgeLength()
    {
        return preferredEdgeLength;
    }

    public void setPreferredEdgeLength(int preferredEdgeLength)
    {
        this.preferredEdgeLength = preferredEdgeLength;
    }

    public boolean getObeyNodeSize()
    {
        return obeyNodeSize;
    }

    public void setObeyNodeSize(boolean obeyNodeSize)
    {
        this.obeyNodeSize = obeyNodeSize;
    }

    public boolean isOrientationLayouterEnabled()
    {
        return orientationLayouterEnabled;
    }

    public void setOrientationLayouterEnabled(boolean orientationLayouterEnabled)
    {
        this.orientationLayouterEnabled = orientationLayouterEnabled;
    }

    public void doLayoutCore(Graph2 graph)
    {
        place(graph, preferredEdgeLength, (int) Math.max(1, 100 * iterationFactor), activateDeterministicMode);
    }

    /** Drops what the last run kept; this stand-in keeps nothing. */
    public void dispose()
    {
    }

    /** Lays the graph out with the force layout of jgrapht-core. */
    static void place(Graph2 graph, double edgeLength, int rounds, boolean deterministic)
    {
        Graph<Node2, DefaultEdge> g = new SimpleGraph<>(DefaultEdge.class);
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok(); nc.next()) {
            g.addVertex(nc.node());
        }
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok(); ec.next()) {
            Edge2 e = ec.edge();
            if (e.getSource() != e.getTarget() && !g.containsEdge(e.getSource(), e.getTarget())) {
                g.addEdge(e.getSource(), e.getTarget());
            }
            graph.clearEdge(e);
        }
        if (g.vertexSet().isEmpty()) {
            return;
        }
        double side = edgeLength * Math.ceil(Math.sqrt(g.vertexSet().size())) * 1.5;
        MapLayoutModel2D<Node2> model = new MapLayoutModel2D<>(Box2D.of(side, side));
        Random random = deterministic ? new Random(0) : new Random();
        new FRLayoutAlgorithm2D<Node2, DefaultEdge>(rounds, FRLayoutAlgorithm2D.DEFAULT_NORMALIZATION_FACTOR, random)
            .layout(g, model);
        for (Node2 n : g.vertexSet()) {
            Point2D p = model.get(n);
            graph.setLocation(n, p.getX() - graph.getWidth(n) / 2, p.getY() - graph.getHeight(n) / 2);
        }
    }
}
