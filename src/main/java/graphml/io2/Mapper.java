package graphml.io2;

import org.w3c.dom.Node;

/**
 * Reads the data under one key. For each data element of a node or edge the reader reads it with
 * readChild and hands the result to handleChild with the owner; finish is called once all is read.
 * An enabled reader also reads the key's default for the items that have no data under it.
 */
public abstract class Mapper {
  /**
   * The mode is fixed per reader, and ELEMENT is its only value.
   */
  private final ReadMode mode;
  /**
   * Readers start enabled, so the key's default is read unless a caller turns it off.
   */
  private boolean enabled = true;

  protected Mapper(ReadMode mode) {
    this.mode = mode;
  }

  public ReadMode getMode() {
    return mode;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }

  protected abstract Object readChild(ParseContext context, Node child) throws XmlParseException;

  protected abstract void handleChild(ParseContext context, Object owner, Object data);

  public abstract void finish(ParseContext context);
}
