/*
 * Path segment that closes the current subpath. Each coordinate getter leaves the array untouched
 * and reports PathIterator.SEG_CLOSE, and appending it to a GeneralPath only calls closePath. Any
 * transform passed in is ignored, since a close segment carries no point.
 */
package app.diagram.layout;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class CloseSegment extends PathSegment {

  public int getCoordinates (final double [] C) {
    return PathIterator.SEG_CLOSE;
  }
  
  public int getCoordinates (final float [] C) {
    return PathIterator.SEG_CLOSE;
  }

  int getCoordinates (final double [] C, final AffineTransform t) {
    return PathIterator.SEG_CLOSE;
  }

  int getCoordinates (final float [] C, final AffineTransform t) {
    return PathIterator.SEG_CLOSE;
  }

  public void appendTo (final GeneralPath path) {
    path.closePath ();
  }

  public int getType () {
    return PathIterator.SEG_CLOSE;
  }
}
