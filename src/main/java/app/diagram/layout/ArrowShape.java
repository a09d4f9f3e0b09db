/*
 * Draws an open arrowhead as two quadratic curves in local coordinates, with the tip just left of
 * the origin and the barbs opening toward negative x.
 */
package app.diagram.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;

class ArrowShape implements Drawable {
    GeneralPath upperCurve;
    GeneralPath lowerCurve;
    ArrowShape() {
        upperCurve = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
        lowerCurve = new GeneralPath(GeneralPath.WIND_NON_ZERO, 3);
        upperCurve.moveTo(-11,-5);
        upperCurve.quadTo(-4, -5,  -1,0.25f);
        lowerCurve.moveTo(-11, 5);
        lowerCurve.quadTo(-4, 5, -1,-0.25f);
    }

    public Rectangle getBounds() {
        return null;
    }

    public void paint(Graphics2D gfx) {
        // The current stroke is saved and put back after drawing, so the caller keeps its own
        // stroke.
        Stroke stroke = gfx.getStroke();
        gfx.setStroke(LineType.arrowStroke);
        gfx.draw(upperCurve);
        gfx.draw(lowerCurve);
        gfx.setStroke(stroke);
    }
}
