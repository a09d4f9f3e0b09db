package graphml.io2;

/**
 * Takes the data writers of a write, each for the items of one kind.
 */
public interface WriterRegistry {
  /**
   * In WriteContext each call appends, so the same serializer registered twice is listed twice.
   */
  void register(GraphMLSerializer serializer, KeyKind kind);
}
