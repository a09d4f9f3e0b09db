package com.intellij.openapi.graph.impl.builder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Prepares the graph library's shared resources once, before the first builder is created.
 */
final class YBundlesInitializer {
  private static final AtomicBoolean ourInitialized = new AtomicBoolean(false);

  private YBundlesInitializer() {}

  static void init() {
    if (ourInitialized.compareAndSet(false, true)) {
      // The library's views draw through Swing; loading the toolkit here keeps the first update
      // from doing it on the event thread.
      java.awt.Toolkit.getDefaultToolkit();
    }
  }
}
