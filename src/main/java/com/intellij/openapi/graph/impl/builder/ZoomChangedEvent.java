package com.intellij.openapi.graph.impl.builder;

/**
 * Called after a zoom change of a builder's view has been applied and announced.
 */
@FunctionalInterface
public interface ZoomChangedEvent {
  /**
   * Runs with no arguments; it carries no zoom value.
   */
  void execute();
}
