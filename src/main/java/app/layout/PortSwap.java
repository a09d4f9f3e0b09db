package app.layout;

import app.reflect.AttributeMap;
import layout.FamilyKeys;
import layout.Graph2;

/**
 * Keeps a graph's port constraint maps (layout.FamilyKeys KEY_A for the sources, KEY_B for the
 * targets) across a run that may replace them: store notes the maps, restore puts them back, and
 * removes a key that had no map when they were stored.
 */
public class PortSwap {
  private AttributeMap sources;
  private AttributeMap targets;

  public void store(Graph2 graph) {
    sources = graph.getData(FamilyKeys.KEY_A);
    targets = graph.getData(FamilyKeys.KEY_B);
  }

  public void restore(Graph2 graph) {
    put(graph, FamilyKeys.KEY_A, sources);
    put(graph, FamilyKeys.KEY_B, targets);
  }

  private static void put(Graph2 graph, Object key, AttributeMap map) {
    if (map != null) {
      graph.addData(key, map);
    } else {
      graph.removeData(key);
    }
  }
}
