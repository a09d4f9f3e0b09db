package app.diagram.layout;

import java.awt.Graphics2D;

/**
 * Painter2 that forwards every call to renderer unchanged.
 */
final class EditorViewAdapter implements Painter2 {
    private final Graph2DRenderer renderer;

    private EditorViewAdapter(Graph2DRenderer renderer) {
        this.renderer = renderer;
    }

    public ElementOrder renderContext() {
        return this.renderer.renderContext();
    }

    public void paintContext(Graphics2D g, GraphContext context) {
        this.renderer.paintContext(g, context);
    }

    public void paintRender(Graphics2D g, RenderContext render) {
        this.renderer.paintRender(g, render);
    }

    /**
     * Package-visible route to the private constructor; the EmptyHelper argument is ignored.
     */
    EditorViewAdapter(Graph2DRenderer renderer, EmptyHelper unused) {
        this(renderer);
    }
}
