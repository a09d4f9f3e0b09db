package graphml.io2;

import layout.Graph2;
import layout.PointList;
import app.reflect.Edge2;

import java.util.Collection;

/**
 * GraphML adapter for writing edge graphics.
 *
 * @see EdgeGraphicsReader
 */
public class EdgeGraphicsData extends GraphMLSerializer {

  /**
   * Returns the key definitions including the "edgegraphics" type.
   *
   * @return the key definitions
   */
  public Collection getKeyDefinitions() {
    // Extends the inherited key definitions in place with the "edgegraphics" type marker, which
    // EdgeGraphicsReader checks for on input.
    Collection k = super.getKeyDefinitions();
    k.add(new DataKey("yfiles.type", null, "edgegraphics"));
    return k;
  }


  /**
   * Writes the object if it is an edge path.
   *
   * @param context the write context
   * @param object {@link PointList}
   *
   * @throws WriteException if any
   */

  protected void writeIfMatch(WriteContext context, Object object) throws WriteException {
    // Objects that are not PointList are silently skipped.
    if (object instanceof PointList) {
      context.writeItem(object);
    }
  }


  /**
   * Extracts the edge graphics data.
   *
   * @param context the write context
   * @param object the edge
   *
   * @return the edge graphics data
   */
  protected Object extractData(WriteContext context, Object object) {
    // Assumes the object is an Edge2 and the graph is a Graph2; anything else throws
    // ClassCastException.
    Edge2 edge = (Edge2) object;
    return ((Graph2)context.getGraph()).getBendPoints(edge);
  }

}
