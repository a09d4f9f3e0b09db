package app.diagram.layout;

/**
 * The default ticks of the x and the y axis, at a scale.
 */
final class DefaultTicks implements Axis {
    static final DefaultTicks X_AXIS = new DefaultTicks();
    static final DefaultTicks Y_AXIS = new DefaultTicks();

    /**
     * Starts at 1. X_AXIS and Y_AXIS are shared instances, so a scale set on one reaches every
     * user of it.
     */
    private double scale = 1;

    private DefaultTicks() {
    }

    public void setScale(double scale) {
        this.scale = scale;
    }
}
