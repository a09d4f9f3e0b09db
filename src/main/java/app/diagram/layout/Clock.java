package app.diagram.layout;

/**
 * Told when a {@link Timing} begins and ends running an animation.
 */
public interface Clock {
    /**
     * Called as a Timing starts running an animation; onEnd pairs with it when the run ends.
     */
    void onBegin();

    void onEnd();
}
