/*
 * Animates a node's fill color from whatever fill it has when start runs to a fixed target color,
 * leaving the target color in place on stop and telling the optional listener about both ends.
 */
package app.diagram.layout;

import java.awt.Color;

public final class NodeColorAnimation extends AnimatorBase {
    private final NodeRealizer node;
    private final Color targetColor;
    private Color currentColor;
    private ColorInterpolator interpolator;
    private final AnimationListener listener;

    public NodeColorAnimation(NodeRealizer node, Color color, Timing timing, long duration, AnimationListener listener) {
        super(timing, duration);
        this.node = node;
        this.targetColor = color;
        this.listener = listener;
    }

    @Override
    public void start() {
        // The start color is read here rather than in the constructor, so the fade begins from the
        // fill the node has at that moment; restoreColor writes this same value back.
        this.currentColor = this.node.getFillColor();
        this.interpolator = ColorInterpolator.between(this.currentColor, this.targetColor);
        if (this.listener != null) {
            this.listener.onStart(this.node);
        }
        super.start();
    }

    @Override
    public void animate(double progress) {
        // Before start and after stop the interpolator is null, so calls to animate at those times
        // change nothing.
        if (this.interpolator != null) {
            this.node.setFillColor(this.interpolator.interpolate(progress));
        }
    }

    @Override
    public void stop() {
        if (this.listener != null) {
            this.listener.onStop(this.node);
        }
        this.interpolator = null;
        this.node.setFillColor(this.targetColor);
        super.stop();
    }

    void restoreColor() {
        this.node.setFillColor(this.currentColor);
    }
}
