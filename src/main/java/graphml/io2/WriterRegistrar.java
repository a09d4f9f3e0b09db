package graphml.io2;

/**
 * Registers data writers when a write starts.
 */
public interface WriterRegistrar {
  /**
   * WriteContext keeps registrars that come through add or addContentWriter.
   */
  void register(WriterRegistry registry);
}
