package app.io;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the names of the diagram's classes to the names they have in files and back; a name with
 * no mapping stays as it is.
 */
public final class NameMapping {
  private static final Map OUTPUT = new HashMap();
  private static final Map INPUT = new HashMap();

  static {
    map("app.diagram.layout.ShapeNodeRealizer", "ShapeNode");
    map("app.diagram.layout.PolyLineEdgeRealizer", "PolyLineEdge");
    map("app.diagram.layout.GenericNodeRealizer", "GenericNode");
    map("app.diagram.layout.GenericEdgeRealizer", "GenericEdge");
    map("app.graph.hierarchy.GroupNode", "GroupNode");
  }

  private NameMapping() {
  }

  private static void map(String name, String outputName) {
    // Both directions are filled together so that a name maps back from its output name. A second
    // class mapped to the same output name would replace the first on input.
    OUTPUT.put(name, outputName);
    INPUT.put(outputName, name);
  }

  public static String toOutputName(String name) {
    String mapped = (String) OUTPUT.get(name);
    // Unmapped names pass through unchanged, so reading back what was written gives the same class
    // name.
    return mapped == null ? name : mapped;
  }

  public static String toInputName(String name) {
    String mapped = (String) INPUT.get(name);
    return mapped == null ? name : mapped;
  }
}
