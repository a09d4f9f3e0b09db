package app.diagram.layout;

/**
 * The ways a view can switch on anti-aliasing: a painter that sets the rendering hints of the
 * graphics before the view paints.
 */
final class AntialiasingHandlers {
    /** Anti-aliasing on, plus the desktop's text hints. */
    static final Painter DESKTOP = new DesktopHintsAntialiasing(new AntialiasingHandlers());

    /**
     * The only instance made is the one handed to the shared DESKTOP painter.
     */
    private AntialiasingHandlers() {
    }
}
