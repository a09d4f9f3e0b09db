/*
 * Presents a DefaultGraph2DRenderer as a Painter2, forwarding normal and sloppy painting and
 * reporting the renderer's element order.
 */
package app.diagram.layout;

import java.awt.Graphics2D;

final class EditorViewAdapter implements Painter2 {
    private final DefaultGraph2DRenderer renderer;

    private EditorViewAdapter(DefaultGraph2DRenderer renderer) {
        this.renderer = renderer;
    }

    public ElementOrder renderer() {
        return this.renderer.getElementOrder();
    }

    public void paint(Graphics2D g, Graph2D context) {
        this.renderer.paint(g, context);
    }

    public void paintSloppy(Graphics2D g, Graph2D render) {
        this.renderer.paintSloppy(g, render);
    }

    /**
     * The EmptyHelper value is ignored; it only selects this package-level overload over the
     * private constructor.
     */
    EditorViewAdapter(DefaultGraph2DRenderer renderer, EmptyHelper unused) {
        this(renderer);
    }
}
