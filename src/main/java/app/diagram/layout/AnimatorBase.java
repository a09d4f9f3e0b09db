package app.diagram.layout;

/**
 * An animation over a fixed duration, run by a {@link Timing}: {@link #start()} begins it,
 * {@link #animate(double)} is called each frame with the progress from 0 to 1, and {@link #stop()}
 * ends it, at the last frame or earlier.
 */
public abstract class AnimatorBase {
    private final Timing timing;
    private final long duration;

    protected AnimatorBase(Timing timing, long duration) {
        this.timing = timing;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void start() {
        timing.begin(this);
    }

    /**
     * progress runs from 0 at the start to 1 at the last frame.
     */
    public abstract void animate(double progress);

    /**
     * Hands the animation back to the timing; it may also be called before the last frame.
     */
    public void stop() {
        timing.end(this);
    }
}
