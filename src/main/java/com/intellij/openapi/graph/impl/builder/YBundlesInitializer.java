package com.intellij.openapi.graph.impl.builder;

import app.binding.BindingHost;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the graph library's message bundles once, before the first builder is created.
 */
final class YBundlesInitializer {
  private static final AtomicBoolean ourInitialized = new AtomicBoolean(false);

  private YBundlesInitializer() {}

  static void init() {
    // compareAndSet lets only the first caller, even across threads, run the lookup. Later callers
    // return at once, possibly before loading has ended.
    if (ourInitialized.compareAndSet(false, true)) {
      // Loads the library's default message bundle, the texts of its option editors and actions.
      BindingHost.getLookupService();
    }
  }
}
