package graphml.io2;

/**
 * One attribute of a key declaration: its name, its namespace (null for none) and its value.
 */
public class DataKey {
  private final String name;
  private final String namespace;
  private final String value;

  /**
   * The writer uses only the name and value, written as an attribute of the key element.
   */
  public DataKey(String name, String namespace, String value) {
    this.name = name;
    this.namespace = namespace;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getNamespace() {
    return namespace;
  }

  public String getValue() {
    return value;
  }
}
