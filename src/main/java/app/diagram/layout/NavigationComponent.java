package app.diagram.layout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;

/**
 * Zoom and scroll controls for a {@link Graph2DView}: buttons that scroll the view up, down, left
 * and right and zoom in and out (repeating while held), a zoom slider on a logarithmic scale, and
 * the mouse wheel over the controls for zooming. Zooming keeps the middle of the view in place.
 */
public class NavigationComponent extends JPanel implements MouseWheelListener {
    /**
     * Direction bits, one power of two each. NavigationController.navigate matches a single bit
     * only, so a combined value finds no node ahead.
     */
    public static final byte UP = 1;
    public static final byte DOWN = 2;
    public static final byte RIGHT = 4;
    public static final byte LEFT = 8;

    final Graph2DView view;
    final ZoomPolicy zoomPolicy = new ZoomPolicy();
    private final JSlider slider;
    private final ViewportAnimator animator;
    /**
     * Zooming is clamped to this range, and the slider's ends are derived from it when the slider
     * is built.
     */
    private double minZoom = 0.05;
    private double maxZoom = 8;
    private double scrollStep = 20;
    private boolean scaled = true;
    /**
     * True while updateSlider moves the slider to match the view; updateSlider does nothing while
     * it is set.
     */
    private boolean adjusting;

    public NavigationComponent(Graph2DView view) {
        super(new BorderLayout());
        this.view = view;
        this.animator = new ViewportAnimator(this);
        JPanel arrows = new JPanel(new GridLayout(3, 3));
        // Each hold step of these buttons multiplies the zoom by 0.8 or 1.25, and 0.8 × 1.25 = 1,
        // so one step out undoes one step in.
        arrows.add(zoomButton(new ZoomAction2(this, 0.8, null), "-"));
        arrows.add(button(new ScrollAction(this, UP, null)));
        arrows.add(zoomButton(new ZoomAction2(this, 1.25, null), "+"));
        arrows.add(button(new ScrollAction(this, LEFT, null)));
        arrows.add(new JButton(new ZoomAction(this, "2x")));
        arrows.add(button(new ScrollAction(this, RIGHT, null)));
        arrows.add(new JPanel());
        arrows.add(button(new ScrollAction(this, DOWN, null)));
        add(arrows, BorderLayout.NORTH);
        // Slider units are hundredths of log10(zoom): 0.05 gives -130, 8 gives 90, and the start
        // value 0 means zoom 1.
        slider = new JSlider(JSlider.VERTICAL, (int) Math.round(Math.log10(minZoom) * 100),
            (int) Math.round(Math.log10(maxZoom) * 100), 0);
        slider.addChangeListener(new ZoomSliderListener(this));
        add(slider, BorderLayout.CENTER);
        addMouseWheelListener(this);
        slider.addMouseWheelListener(new WheelForwarder(this));
        updateSlider();
    }

    /** A button that runs the scroll action once on click and repeats it while held. */
    private static JButton button(final ScrollAction action) {
        JButton b = new JButton(action);
        // The button's text is the tenth character of the action's short description; a
        // description shorter than ten characters throws.
        b.setText(action.getValue(AbstractAction.SHORT_DESCRIPTION).toString().substring(9, 10));
        b.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The click runs the action once through the button, and the timer repeats it
                // until the mouse is released.
                action.timer().start();
            }

            public void mouseReleased(MouseEvent e) {
                action.timer().stop();
            }
        });
        return b;
    }

    /** A button that zooms once on click and repeats while held. */
    private static JButton zoomButton(final ZoomAction2 action, String text) {
        JButton b = new JButton(action);
        b.setText(text);
        b.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                action.timer.start();
            }

            public void mouseReleased(MouseEvent e) {
                action.timer.stop();
            }
        });
        return b;
    }

    public Graph2DView getView() {
        return view;
    }

    public double getZoom() {
        return view.getZoom();
    }

    /** Sets the view's zoom, kept within the zoom range, around the middle of the view. */
    public void setZoom(double zoom) {
        // The world centre is read before zooming and set again after, so the middle of the view
        // stays in place.
        Point2D center = view.getCenter();
        // Out-of-range requests are clamped, not refused: 10 becomes 8 and 0.01 becomes 0.05.
        view.setZoom(Math.max(minZoom, Math.min(maxZoom, zoom)));
        view.setCenter(center.getX(), center.getY());
        view.updateView();
        updateSlider();
    }

    public double getMinZoom() {
        return minZoom;
    }

    public double getMaxZoom() {
        return maxZoom;
    }

    /** How far one scroll step moves, in view pixels (world units when not scaled). */
    public double scrollStep() {
        return scrollStep;
    }

    public void setScrollStep(double step) {
        scrollStep = step;
    }

    /** Whether a scroll step is measured in view pixels, so it moves less world at higher zoom. */
    static boolean isScaled(NavigationComponent c) {
        return c.scaled;
    }

    public void setScaled(boolean scaled) {
        this.scaled = scaled;
    }

    boolean isAdjusting() {
        return adjusting;
    }

    void setAdjusting(boolean adjusting) {
        this.adjusting = adjusting;
    }

    /** Scrolls smoothly until the world point is at the middle of the view. */
    public void scrollTo(double x, double y) {
        // The target is the view's upper left corner, so half the viewport is converted to world
        // units first: viewport 800 wide at zoom 2 puts it 200 left of x.
        animator.animateTo(x - view.getViewportWidth() / 2.0 / view.getZoom(),
            y - view.getViewportHeight() / 2.0 / view.getZoom(), 0.3);
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        // Each notch scales by 1.1, and negative rotation zooms in: two notches give 1.21 times,
        // then setZoom clamps the result.
        setZoom(getZoom() * Math.pow(1.1, -e.getWheelRotation()));
    }

    JSlider getSlider() {
        return slider;
    }

    private void updateSlider() {
        if (adjusting) {
            return;
        }
        adjusting = true;
        slider.setValue((int) Math.round(Math.log10(view.getZoom()) * 100));
        adjusting = false;
    }

    /** The zoom the slider asks for, applied to the view on apply(). */
    final class ZoomPolicy {
        private double zoom = 1;

        void setZoom(double zoom) {
            this.zoom = zoom;
        }

        void apply() {
            NavigationComponent.this.setZoom(zoom);
        }
    }
}
