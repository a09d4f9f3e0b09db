package app.diagram.data;

import app.reflect.AttributeMap;
import app.reflect.Attributes;
import app.reflect.EdgeCursor2;
import app.reflect.NodeCursor2;
import graphml.io2.DataKey;
import graphml.io2.GraphMLSerializer;
import graphml.io2.KeyKind;
import graphml.io2.WriteContext;
import graphml.io2.WriterRegistrar;
import graphml.io2.WriterRegistry;

import java.util.Collection;

/**
 * Writes the graph's data maps that are registered under a name as GraphML keys with an
 * attr.name and attr.type (string, int, double or boolean), a key for the nodes and one for the
 * edges of a map that holds such values for them. {@link DataInputHandler} reads them back.
 */
public class DataOutputHandler implements WriterRegistrar {
  public void register(WriterRegistry registry) {
    // Only a write context gives access to the graph, so other registries get no keys.
    if (!(registry instanceof WriteContext)) {
      return;
    }
    Attributes graph = ((WriteContext) registry).getGraph();
    Object[] keys = graph.getDataProviderKeys();
    for (int i = 0; i < keys.length; i++) {
      // Data maps under keys that are not Strings are never written.
      if (keys[i] instanceof String) {
        AttributeMap map = graph.getData(keys[i]);
        String type = null;
        // The type comes from the first node with a writable value, and the loop stops there.
        for (NodeCursor2 nc = graph.nodeCursor(); nc.ok() && type == null; nc.next()) {
          type = typeOf(map.get(nc.node()));
        }
        if (type != null) {
          // Later values of another type write nothing, because writeIfMatch compares each value
          // with this type. A first Integer makes the key "int", so a later Double is skipped.
          registry.register(new MapData((String) keys[i], type, map), KeyKind.NODE);
        }
        // The reset lets the edges pick their own type, independent of the nodes.
        type = null;
        for (EdgeCursor2 ec = graph.edgeCursor(); ec.ok() && type == null; ec.next()) {
          type = typeOf(map.get(ec.edge()));
        }
        if (type != null) {
          registry.register(new MapData((String) keys[i], type, map), KeyKind.EDGE);
        }
      }
    }
  }

  /** The GraphML type of the value, or null for a value that is not written. */
  static String typeOf(Object value) {
    // Long and Float values are not written, although DataInputHandler reads long and float.
    return value instanceof String ? "string" : value instanceof Integer ? "int"
        : value instanceof Double ? "double" : value instanceof Boolean ? "boolean" : null;
  }

  private static final class MapData extends GraphMLSerializer {
    private final String name;
    private final String type;
    private final AttributeMap map;

    MapData(String name, String type, AttributeMap map) {
      this.name = name;
      this.type = type;
      this.map = map;
    }

    public Collection getKeyDefinitions() {
      Collection keys = super.getKeyDefinitions();
      keys.add(new DataKey("attr.name", null, name));
      keys.add(new DataKey("attr.type", null, type));
      return keys;
    }

    protected Object extractData(WriteContext context, Object item) {
      return map.get(item);
    }

    protected void writeIfMatch(WriteContext context, Object value) {
      if (type.equals(typeOf(value))) {
        // Doubles are written with Double.toString, such as 1e10 as "1.0E10", which Double.valueOf
        // reads back.
        context.getWriter().text(String.valueOf(value));
      }
    }
  }
}
