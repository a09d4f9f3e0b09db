package layout.sequence;

import app.reflect.AttributeMap;
import app.util.MapAdapter;

/**
 * A read-only view of the caller's edge descriptor map, installed while the chain layouter's own
 * layouts run: they read the caller's descriptors but cannot change them, and the edges the run
 * adds read as having none.
 */
final class MappedAttributes extends MapAdapter {
  private final AttributeMap map;

  MappedAttributes(AttributeMap map) {
    this.map = map;
  }

  /**
   * Only the readers are overridden here; each passes the edge straight to the wrapped map.
   */
  public Object get(Object edge) {
    return map.get(edge);
  }

  public boolean getBool(Object edge) {
    return map.getBool(edge);
  }

  public int getInt(Object edge) {
    return map.getInt(edge);
  }

  public double getDouble(Object edge) {
    return map.getDouble(edge);
  }
}
