package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.List;

/**
 * An edge realizer whose path, bends and look come from a named context of strategies, registered
 * in the shared {@link ContextRegistry} ({@link #getFactory()}): the path calculator builds the
 * path, the bend handler adds and removes bends, and a route drawer, if set, paints the path.
 */
public class GenericEdgeRealizer extends EdgeRealizer {
    /**
     * One registry shared by every instance; all realizers take their contexts from it.
     */
    private static final ContextRegistry FACTORY = new ContextRegistry((AccessMarker) null);

    private ContextEntry context;

    public GenericEdgeRealizer() {
        context = FACTORY.getDefaultContext();
    }

    /** A realizer of the registered context; an unknown name is refused. */
    public GenericEdgeRealizer(String name) {
        // this() sets the default context first, so context holds the default until install
        // replaces it.
        this();
        FACTORY.install(this, name);
    }

    public GenericEdgeRealizer(EdgeRealizer r) {
        super(r);
        // The copy shares the same context entry object, not a copy of it; a realizer of another
        // class gives the default context.
        context = r instanceof GenericEdgeRealizer ? ((GenericEdgeRealizer) r).context : FACTORY.getDefaultContext();
    }

    public static ContextRegistry getFactory() {
        return FACTORY;
    }

    static ContextEntry contextOf(GenericEdgeRealizer r) {
        return r.context;
    }

    static void setContext(GenericEdgeRealizer r, ContextEntry context) {
        r.context = context;
    }

    public EdgeRealizer createCopy() {
        return new GenericEdgeRealizer(this);
    }

    public String getContextName() {
        return context.label;
    }

    /** Repaints the views of the graph this realizer is in. */
    public void refresh() {
        Graph2D g = getGraph2D();
        if (g != null) {
            g.updateViews();
        }
    }

    /** Through the context's bend handler: after the bend before index, or before the first one. */
    public Bend insertBend(int index, double x, double y) {
        // Index 0 goes before the first bend (last argument 0); any other index goes after bend
        // index - 1 (1), e.g. index 2 follows bend 1.
        if (index > 0) {
            return context.bendHandler.insertBend(this, bends(), x, y, bends().get(index - 1), 1);
        }
        return context.bendHandler.insertBend(this, bends(), x, y, bends().first(), 0);
    }

    public void removeBend(Bend b) {
        context.bendHandler.removeBend(this, bends(), b);
    }

    protected GeneralPath calcPath(List points) {
        GeneralPath path = new GeneralPath();
        // Only the first and last entries of points are passed, as the end points; the bends come
        // from bends().
        context.pathCalculator.calculate(this, bends(), path, (Point2D) points.get(0),
            (Point2D) points.get(points.size() - 1));
        return path;
    }

    /** With a route drawer, the drawer paints the path; else as any edge. */
    void paintPath(Graphics2D g) {
        if (context.routeDrawer == null) {
            super.paintPath(g);
        } else {
            context.routeDrawer.drawRoute(this, bends(), getPath(), g, isSelected());
        }
    }
}
