package app.diagram.layout;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Timer;

/**
 * Runs animations frame by frame on the event thread: each frame hands an animation the share of
 * its duration that has passed, and the last frame hands it 1 and stops it. After each frame the
 * view, if any, is repainted.
 */
public class Timing {
    private final Graph2DView view;
    private final Clock clock;
    private final int frameDelay;
    private final Map running = new HashMap();

    /**
     * @param view the view to repaint after each frame, or null
     * @param clock told when each animation begins and ends
     * @param frameDelay milliseconds between frames
     */
    public Timing(Graph2DView view, Clock clock, int frameDelay) {
        this.view = view;
        this.clock = clock;
        this.frameDelay = frameDelay;
    }

    void begin(final AnimatorBase animation) {
        final long start = System.currentTimeMillis();
        Timer timer = new Timer(frameDelay, e -> {
            // A duration of zero or less gives progress 1 at the first frame, so the animation
            // ends at once without dividing by zero.
            double progress = animation.getDuration() <= 0 ? 1
                : (System.currentTimeMillis() - start) / (double) animation.getDuration();
            // Late frames overshoot and are capped: 550 ms of 500 gives 1.1, and the animation is
            // handed 1.
            animation.animate(Math.min(progress, 1));
            if (view != null) {
                view.updateView();
            }
            if (progress >= 1) {
                animation.stop();
            }
        });
        running.put(animation, timer);
        clock.onBegin();
        timer.start();
    }

    void end(AnimatorBase animation) {
        // Ending an animation that is not running does nothing, so onEnd is called once for each
        // onBegin.
        Timer timer = (Timer) running.remove(animation);
        if (timer != null) {
            timer.stop();
            if (view != null) {
                view.updateView();
            }
            clock.onEnd();
        }
    }
}
