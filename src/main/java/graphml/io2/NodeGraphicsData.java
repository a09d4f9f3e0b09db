package graphml.io2;

import layout.Graph2;
import layout.Shape;
import app.reflect.Node2;

import java.util.Collection;

/**
 * GraphML adapter for writing node graphics.
 *
 * @see NodeGraphicsReader
 */
public class NodeGraphicsData extends GraphMLSerializer {

  /**
   * Returns the key definitions including the "nodegraphics" type.
   *
   * @return the key definitions
   */
  public Collection getKeyDefinitions() {
    Collection k = super.getKeyDefinitions();
    k.add(new DataKey("yfiles.type", null, "nodegraphics"));

    return k;
  }


  /**
   * Writes the object if it is node geometry.
   *
   * @param context the write context
   * @param object {@link Shape}
   *
   * @throws WriteException if any
   */

  protected void writeIfMatch(WriteContext context, Object object) throws WriteException {
    if (object instanceof Shape) {
      context.writeItem(object);
    }
  }


  /**
   * Extracts the node graphics data.
   *
   * @param context the write context
   * @param object the node
   *
   * @return the node graphics data
   */
  protected Object extractData(WriteContext context, Object object) {
    Node2 node = (Node2) object;
    return ((Graph2)context.getGraph()).getShape(node);
  }

}
