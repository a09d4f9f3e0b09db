package graphml.io2;

/**
 * Looks at each key declaration of the input and may attach a reader for the data under it.
 */
public interface ElementProcessor {
  /**
   * Called once for each key element, before any graph is read; a key is kept only if a mapper is
   * set.
   */
  void process(ProcessContext context);
}
