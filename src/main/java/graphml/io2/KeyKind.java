package graphml.io2;

/**
 * The items a GraphML key is for, with the value of its "for" attribute.
 */
public enum KeyKind {
  /**
   * These strings are written as the key's "for" attribute, so renaming them changes the output.
   */
  NODE("node"),
  EDGE("edge");

  private final String name;

  KeyKind(String name) {
    this.name = name;
  }

  /** Returns the value of the key's "for" attribute. */
  public String getName() {
    return name;
  }
}
