/*
 * Path segment holding one point and a PathIterator type, used for moves and lines. The getters
 * write the point into slots 0 and 1 of the given array, optionally mapped by an affine transform,
 * and return the type. appendTo adds a moveTo or a lineTo to a GeneralPath.
 */
package app.diagram.layout;

import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

final class LineSegment extends PathSegment {
  /**
   * Any value other than SEG_MOVETO is appended with lineTo.
   */
  byte type;
  double xCoord;  
  double yCoord;
  
  LineSegment () {
    super ();
  }
  
  public int getType () {
    return type;
  }

  public void appendTo (final GeneralPath path) {
    if (type == PathIterator.SEG_MOVETO) {
      // GeneralPath is fed floats here, so coordinates are rounded to float precision.
      path.moveTo ((float) xCoord, (float) yCoord);
      if (NodeRealizer.ENABLED)
        ;
      else return;
    }
    path.lineTo ((float) xCoord, (float) yCoord);
  }

  public int getCoordinates (final double [] C) {
    C [0] = xCoord;
    C [1] = yCoord;    
    return type;
  }
  
  public int getCoordinates (final float [] C) {
    C [0] = (float) xCoord;
    C [1] = (float) yCoord;
    return type;
  }

  int getCoordinates (
      final float [] C,
      final AffineTransform t) {
    C [0] = (float) xCoord;
    C [1] = (float) yCoord;
    // Transforms the single point in place within the caller's array.
    t.transform (C, 0, C, 0, 1);
    return type;
  }

  int getCoordinates (
      final double [] C,
      final AffineTransform t) {
    C [0] = xCoord;
    C [1] = yCoord;
    t.transform (C, 0, C, 0, 1);
    return type;
  }
}
