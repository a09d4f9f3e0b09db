package app.layout;

import app.reflect.AttributeMap;
import layout.FamilyKeys;
import layout.Graph2;

/**
 * Keeps a graph's port constraint maps (layout.FamilyKeys SOURCE_PORT_CONSTRAINTS_KEY and
 * TARGET_PORT_CONSTRAINTS_KEY) across a run that may replace them: store notes the maps, restore puts them back, and
 * removes a key that had no map when they were stored.
 */
public class PortSwap {
  private AttributeMap sources;
  private AttributeMap targets;

  public void store(Graph2 graph) {
    // Only the references are noted, so changes made inside a map during the run remain after
    // restore.
    sources = graph.getData(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY);
    targets = graph.getData(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY);
  }

  public void restore(Graph2 graph) {
    put(graph, FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY, sources);
    put(graph, FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY, targets);
  }

  private static void put(Graph2 graph, Object key, AttributeMap map) {
    // Null means the key had no map when stored, so any map the run added is removed. Calling
    // restore before store removes both keys.
    if (map != null) {
      graph.addData(key, map);
    } else {
      graph.removeData(key);
    }
  }
}
