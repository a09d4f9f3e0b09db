package app.diagram.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

import layout.Layouter2;

/**
 * A Swing component that shows a {@link Graph2D}. The view shows the world rectangle that starts at
 * the view point (upper left corner, world coordinates) and is the component's size divided by the
 * zoom. It paints the background renderer, background drawables, the graph (by its renderer; by
 * default with the labels on top of all nodes and edges) and the drawables, in that order. Mouse
 * input goes to its view modes.
 */
public class Graph2DView extends JComponent {
    /** Below this zoom the graph is painted sloppily (see PaintDetailThresholdKey). */
    public static final RenderingHints.Key PAINT_DETAIL_THRESHOLD = new PaintDetailThresholdKey();

    private Graph2D graph;
    private double zoom = 1;
    private double viewX;
    private double viewY;
    private double paintDetailThreshold = 0.5;
    /**
     * The constructor casts this default to DefaultGraph2DRenderer, so the default must stay one.
     */
    private Graph2DRenderer renderer = new LabelPainter();
    private BackgroundRenderer backgroundRenderer;
    private final ArrayList viewModes = new ArrayList();
    private final ArrayList drawables = new ArrayList();
    private final ArrayList backgroundDrawables = new ArrayList();
    private boolean antialiased = true;
    private final LastMouseListener lastMouse = new LastMouseListener(this);
    private final ElementFactory hitTester = new HitTester(this);
    private int horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    private int verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    private final PortLayoutConfigurator portLayout = new PortLayoutConfigurator();

    public Graph2DView() {
        this(new Graph2D());
    }

    public Graph2DView(Graph2D graph) {
        // The graph must not be null, since registerView is called on it. The element order set
        // next goes only to the default renderer; a renderer set later through setGraph2DRenderer
        // gets none from here.
        setGraph2D(graph);
        ((DefaultGraph2DRenderer) renderer).setElementOrder(new ModeSwitchingStrategy(this));
        backgroundRenderer = new BackgroundRenderer(this);
        setPreferredSize(new Dimension(500, 400));
        addMouseListener(lastMouse);
        addMouseMotionListener(lastMouse);
        setOpaque(true);
    }

    // ---------------------------------------------------------------------------------------------
    // Graph, renderers, drawables
    // ---------------------------------------------------------------------------------------------

    public Graph2D getGraph2D() {
        return graph;
    }

    /**
     * The old graph is unregistered before the new one is registered, so passing the same graph
     * removes it and registers it again. No property change fires then, as old and new are equal.
     */
    public void setGraph2D(Graph2D graph) {
        if (this.graph != null) {
            this.graph.removeView(this);
        }
        Graph2D old = this.graph;
        this.graph = graph;
        graph.registerView(this);
        firePropertyChange("Graph2D", old, graph);
    }

    public Graph2DRenderer getGraph2DRenderer() {
        return renderer;
    }

    public void setGraph2DRenderer(Graph2DRenderer renderer) {
        this.renderer = renderer;
    }

    public BackgroundRenderer getBackgroundRenderer() {
        return backgroundRenderer;
    }

    public void setBackgroundRenderer(BackgroundRenderer r) {
        // A renderer that already belongs to a view keeps that view.
        if (r.view == null) {
            r.view = this;
        }
        backgroundRenderer = r;
    }

    public void addDrawable(Drawable d) {
        drawables.add(d);
    }

    public void removeDrawable(Drawable d) {
        drawables.remove(d);
    }

    public void addBackgroundDrawable(Drawable d) {
        backgroundDrawables.add(d);
    }

    public void removeBackgroundDrawable(Drawable d) {
        backgroundDrawables.remove(d);
    }

    public List getDrawables() {
        return new ArrayList(drawables);
    }

    public boolean isAntialiasedPainting() {
        return antialiased;
    }

    public void setAntialiasedPainting(boolean on) {
        antialiased = on;
    }

    public double getPaintDetailThreshold() {
        return paintDetailThreshold;
    }

    public void setPaintDetailThreshold(double threshold) {
        paintDetailThreshold = threshold;
    }

    // ---------------------------------------------------------------------------------------------
    // Zoom and coordinates
    // ---------------------------------------------------------------------------------------------

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        // A zero or negative zoom is ignored, so every division by zoom stays finite and keeps its
        // sign.
        if (zoom > 0) {
            this.zoom = zoom;
        }
    }

    /** The world point shown at the upper left corner. */
    public Point2D getViewPoint() {
        return new Point2D.Double(viewX, viewY);
    }

    public void setViewPoint(double x, double y) {
        viewX = x;
        viewY = y;
    }

    /** The world point shown at the middle of the view. */
    public Point2D getCenter() {
        // Viewport 500 by 400, zoom 2 and view point (0, 0) give the center (125, 100).
        return new Point2D.Double(viewX + getViewportWidth() / 2.0 / zoom, viewY + getViewportHeight() / 2.0 / zoom);
    }

    public void setCenter(double x, double y) {
        setViewPoint(x - getViewportWidth() / 2.0 / zoom, y - getViewportHeight() / 2.0 / zoom);
    }

    public int getViewportWidth() {
        // Before layout gives the component a width, the preferred width is used, so centering and
        // fitting also work on a view not yet shown.
        return getWidth() > 0 ? getWidth() : getPreferredSize().width;
    }

    public int getViewportHeight() {
        return getHeight() > 0 ? getHeight() : getPreferredSize().height;
    }

    /** The world rectangle the view shows. */
    public Rectangle2D getVisibleRect2D() {
        return new Rectangle2D.Double(viewX, viewY, getViewportWidth() / zoom, getViewportHeight() / zoom);
    }

    public double toWorldCoordX(int x) {
        // This inverts toViewCoordX: at zoom 2 and viewX 100, view x 50 is world x 125, and (125 -
        // 100) * 2 gives 50 again.
        return x / zoom + viewX;
    }

    public double toWorldCoordY(int y) {
        return y / zoom + viewY;
    }

    public int toViewCoordX(double x) {
        // The result is rounded to the nearest pixel, so converting to world coordinates and back
        // can be off by up to half a world unit times the zoom.
        return (int) Math.round((x - viewX) * zoom);
    }

    public int toViewCoordY(double y) {
        return (int) Math.round((y - viewY) * zoom);
    }

    /** Zooms and scrolls so that the whole graph shows, with a small margin, at zoom 1 at most. */
    public void fitContent() {
        Rectangle box = graph.getBoundingBox();
        // A negative size means there is nothing to fit, and the view is left as it is.
        if (box.width < 0 || box.height < 0) {
            return;
        }
        // Viewport 500 by 400 and a box 980 by 380 give min(480 / 980, 380 / 380) = 0.49.
        // Math.max(1, ...) keeps a point-sized graph from dividing by zero, and the zoom is
        // clamped to [0.01, 1].
        double margin = 10;
        double fit = Math.min((getViewportWidth() - 2 * margin) / Math.max(1, box.width),
            (getViewportHeight() - 2 * margin) / Math.max(1, box.height));
        setZoom(Math.min(1, Math.max(fit, 0.01)));
        setCenter(box.getCenterX(), box.getCenterY());
    }

    /** Repaints the whole view. */
    public void updateView() {
        repaint();
    }

    /** Repaints the view area showing the given world rectangle. */
    public void updateView(double x, double y, double w, double h) {
        // The rectangle is widened by one pixel on each side to cover the rounding in toViewCoord.
        // At zoom 2 and view point (0, 0), world x 10 with width 5 repaints x 19 with width 13.
        repaint(toViewCoordX(x) - 1, toViewCoordY(y) - 1, (int) Math.ceil(w * zoom) + 3, (int) Math.ceil(h * zoom) + 3);
    }

    /** Repaints the view area showing the given world rectangle. */
    public void updateView(Rectangle2D r) {
        updateView(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
     * Lays out the view's graph with the layouter, the node ports taken as port constraints through
     * the view's {@link #getPortLayoutConfigurator()} and undone after, and repaints.
     */
    public void applyLayout(Layouter2 layouter) {
        // The configurator's animator must be a LayoutAnimator, or this cast fails.
        LayoutAnimator run = (LayoutAnimator) portLayout.createAnimator();
        run.setLayouter(layouter);
        run.doLayout(graph);
        updateView();
    }

    /** How a layout run of this view takes the node ports. */
    public PortLayoutConfigurator getPortLayoutConfigurator() {
        return portLayout;
    }

    /** When the view's scroll bars show (ScrollPaneConstants); the view keeps the policies for whoever scrolls it. */
    public int getHorizontalScrollBarPolicy() {
        return horizontalScrollBarPolicy;
    }

    public void setHorizontalScrollBarPolicy(int policy) {
        horizontalScrollBarPolicy = policy;
    }

    public int getVerticalScrollBarPolicy() {
        return verticalScrollBarPolicy;
    }

    public void setVerticalScrollBarPolicy(int policy) {
        verticalScrollBarPolicy = policy;
    }

    public void setScrollBarPolicy(int horizontal, int vertical) {
        setHorizontalScrollBarPolicy(horizontal);
        setVerticalScrollBarPolicy(vertical);
    }

    // ---------------------------------------------------------------------------------------------
    // View modes and hits
    // ---------------------------------------------------------------------------------------------

    public void addViewMode(ViewMode mode) {
        // The mode is activated and bound to this view before it hears any mouse, motion or wheel
        // event.
        viewModes.add(mode);
        mode.setActiveView(this);
        mode.activate(true);
        addMouseListener(mode);
        addMouseMotionListener(mode);
        addMouseWheelListener(mode);
    }

    public void removeViewMode(ViewMode mode) {
        // Only a mode that was added is unhooked and deactivated; any other mode is left alone.
        if (viewModes.remove(mode)) {
            removeMouseListener(mode);
            removeMouseMotionListener(mode);
            removeMouseWheelListener(mode);
            mode.activate(false);
        }
    }

    public List getViewModes() {
        return new ArrayList(viewModes);
    }

    /** The last mouse event the view received, or null. */
    public MouseEvent getLastMouseEvent() {
        return lastMouse.lastEvent;
    }

    /** What lies under the world point: the topmost node, edge, bend or label there. */
    public HitInfo getHitInfo(double x, double y) {
        return hitTester.hitTest(x, y, ElementOrder.ALL, false);
    }

    /** The view that is, or holds, the given event source; null if none. */
    public static Graph2DView forSource(Object source) {
        if (source instanceof Graph2DView) {
            return (Graph2DView) source;
        }
        if (source instanceof Component) {
            // For a component outside any view this gives null.
            return (Graph2DView) SwingUtilities.getAncestorOfClass(Graph2DView.class, (Component) source);
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Painting
    // ---------------------------------------------------------------------------------------------

    protected void paintComponent(Graphics g0) {
        // Painting works on a copy of the graphics, so the transform, color and hints set here do
        // not reach the rest of Swing's painting. The copy is disposed even if painting throws.
        Graphics2D g = (Graphics2D) g0.create();
        try {
            Rectangle clip = g.getClipBounds();
            // Without a clip the whole viewport is filled and painted.
            if (clip == null) {
                clip = new Rectangle(0, 0, getViewportWidth(), getViewportHeight());
            }
            // A null background paints white.
            g.setColor(getBackground() != null ? getBackground() : java.awt.Color.white);
            g.fill(clip);
            paintWorld(g, clip);
        } finally {
            g.dispose();
        }
    }

    /** Paints the world into view-coordinate graphics, over the given view rectangle. */
    public void paintWorld(Graphics2D g, Rectangle clip) {
        // The antialiasing handler is applied before the world transform.
        if (antialiased) {
            AntialiasingHandlers.DESKTOP.paint(this, g);
        }
        // The transform is restored at the end, so the caller's graphics stay in view coordinates.
        AffineTransform saved = g.getTransform();
        // Scaling first and then translating maps world x to (x - viewX) * zoom, the same as
        // toViewCoordX.
        g.scale(zoom, zoom);
        g.translate(-viewX, -viewY);
        // These give the world rectangle under the clip, widened to whole units. Clip x 5 and
        // width 101 at zoom 2 from view x 0 give wx = floor(2.5) = 2 and ww = ceil(50.5) + 2 = 53.
        int wx = (int) Math.floor(toWorldCoordX(clip.x));
        int wy = (int) Math.floor(toWorldCoordY(clip.y));
        int ww = (int) Math.ceil(clip.width / zoom) + 2;
        int wh = (int) Math.ceil(clip.height / zoom) + 2;
        if (backgroundRenderer != null) {
            backgroundRenderer.paint(g, wx, wy, ww, wh);
        }
        for (int i = 0; i < backgroundDrawables.size(); i++) {
            ((Drawable) backgroundDrawables.get(i)).paint(g);
        }
        // A Double threshold hint on the graphics overrides the view's own threshold; a hint of
        // any other type is ignored.
        Object hint = g.getRenderingHint(PAINT_DETAIL_THRESHOLD);
        double threshold = hint instanceof Double ? ((Double) hint).doubleValue() : paintDetailThreshold;
        // A zoom equal to the threshold still paints in full detail.
        if (zoom < threshold) {
            renderer.paintSloppy(g, graph);
        } else {
            renderer.paint(g, graph);
        }
        // Drawables are painted last, over the graph.
        for (int i = 0; i < drawables.size(); i++) {
            ((Drawable) drawables.get(i)).paint(g);
        }
        g.setTransform(saved);
    }
}
