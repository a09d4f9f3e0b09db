/*
 * An anchor that reacts to presses, tests model points for hits and supplies a cursor for a view.
 */
package app.diagram.layout;

import java.awt.Cursor;

public interface PointerHandler extends Anchor
{
    public void press( Graph2DView view, HitInfo hit, NodeRealizer gc);

    public boolean contains( double model_x, double model_y);
    public Cursor cursorFor( Graph2DView gc);
}
