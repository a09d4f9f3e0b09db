package layout.sequence;

import app.reflect.AttributeMap;
import app.util.MapAdapter;

/**
 * Reads an edge's value from one of two maps: from the first for the edges the flags mark (the
 * reversed edges), from the second for the others. A missing map reads as no value.
 */
final class MirroredAttributes extends MapAdapter {
  private final AttributeMap flags;
  private final AttributeMap marked;
  private final AttributeMap other;

  MirroredAttributes(AttributeMap flags, AttributeMap marked, AttributeMap other) {
    this.flags = flags;
    this.marked = marked;
    this.other = other;
  }

  /**
   * The flags map is read without a null check, so it must be present even when both value maps
   * are null.
   */
  private AttributeMap mapOf(Object edge) {
    return flags.getBool(edge) ? marked : other;
  }

  public Object get(Object edge) {
    AttributeMap map = mapOf(edge);
    return map == null ? null : map.get(edge);
  }

  public boolean getBool(Object edge) {
    AttributeMap map = mapOf(edge);
    // With no map, the typed readers give false, 0 and 0.0, as get gives null.
    return map != null && map.getBool(edge);
  }

  public int getInt(Object edge) {
    AttributeMap map = mapOf(edge);
    return map == null ? 0 : map.getInt(edge);
  }

  public double getDouble(Object edge) {
    AttributeMap map = mapOf(edge);
    return map == null ? 0 : map.getDouble(edge);
  }
}
