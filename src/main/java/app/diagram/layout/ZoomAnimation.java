package app.diagram.layout;

/**
 * Zooms a view from its zoom at the start to the given zoom, linearly over the duration.
 */
public class ZoomAnimation extends AnimatorBase {
    private final Graph2DView view;
    private final double targetZoom;
    private Interpolation zoom;

    public ZoomAnimation(Graph2DView view, double targetZoom, Timing timing, long duration) {
        super(timing, duration);
        this.view = view;
        this.targetZoom = targetZoom;
    }

    public void start() {
        // The start zoom is read when the animation starts, so a zoom changed since construction
        // is the one animated from.
        zoom = new LinearInterpolation(view.getZoom(), targetZoom);
        super.start();
    }

    public void animate(double progress) {
        zoom.setFraction(progress);
        view.setZoom(zoom.getValue());
    }
}
