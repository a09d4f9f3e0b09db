package com.intellij.openapi.graph.builder.event;

import com.intellij.openapi.graph.builder.GraphBuilder;
import java.util.EventListener;

/**
 * Stand-in for the host platform type GraphBuilderListener (the host platform is served by no registry): listens to the events of a builder.
 */
public interface GraphBuilderListener extends EventListener
{
  void beforeActionPerformed(GraphBuilder<?, ?> builder, GraphBuilderEvent event);

  void actionPerformed(GraphBuilder<?, ?> builder, GraphBuilderEvent event);
}
