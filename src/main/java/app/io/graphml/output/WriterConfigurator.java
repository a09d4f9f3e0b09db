package app.io.graphml.output;

import graphml.io2.WriteContext;

/** Registers the writers of graph elements with the output of one write. */
public interface WriterConfigurator {
  /**
   * The writers registered here apply to the output of this one write.
   */
  void configure(WriteContext writer);
}
