package graphml.io2;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Writes the data under one key: for each item it extracts the data and writes it inside the
 * item's data element.
 */
public abstract class GraphMLSerializer {

  /**
   * Returns the attributes of the key declaration ({@link DataKey}s), a new list each call.
   */
  public Collection getKeyDefinitions() {
    // The base declares no attributes beyond the id and for that the writer always writes.
    return new ArrayList();
  }

  /**
   * Receives the value that extractData returned, while the data element is open.
   */
  protected abstract void writeIfMatch(WriteContext context, Object object) throws WriteException;

  protected abstract Object extractData(WriteContext context, Object object);
}
