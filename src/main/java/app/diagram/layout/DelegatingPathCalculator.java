/*
 * Forwards calculate to a replaceable inner calculator, then passes the trail that call produced
 * to PathFinisher.finish and returns the inner result.
 */
package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DelegatingPathCalculator implements ClassInfo {
    private ClassInfo inner;

    public DelegatingPathCalculator(ClassInfo inner) {
        this.inner = inner;
    }

    public ClassInfo getInner() {
        return this.inner;
    }

    public void setInner(ClassInfo inner) {
        this.inner = inner;
    }

    public byte calculate(GenericEdgeRealizer context, BendList path, GeneralPath trail, Point2D start, Point2D end) {
        if (this.inner != null) {
            byte result = this.inner.calculate(context, path, trail, start, end);
            // Finishing runs after the inner call has written the trail; the inner result byte is
            // returned unchanged.
            PathFinisher.finish(context, trail);
            return result;
        }
        // Calling calculate with no inner calculator set fails here.
        throw new IllegalStateException("Inner PathCalculator is null.");
    }
}
