package app.diagram.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

/**
 * Callback that paints the path of a GenericEdgeRealizer into a GeneralPath, given bend hints and
 * a clip rectangle.
 */
public interface GridInfo {
  
  public abstract void paintPath (GenericEdgeRealizer v, 
      BendList hints, GeneralPath p, 
      final Rectangle2D clip);
  
}
