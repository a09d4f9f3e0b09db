package app.io.graphml;

/** Where a writer registered with the output writer runs among the others. */
public enum Precedence {
  /**
   * This is the only value, so every registered writer has the same precedence.
   */
  DEFAULT
}
