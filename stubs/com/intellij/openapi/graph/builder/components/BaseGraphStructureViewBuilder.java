package com.intellij.openapi.graph.builder.components;

import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.util.Key;

/**
 * Stand-in for the host platform type BaseGraphStructureViewBuilder (the host platform is served by no registry): the structure view of a
 * diagram, whose builders of the small local view are marked by a user data key; only the members called.
 */
public abstract class BaseGraphStructureViewBuilder
{
  public static final Key<Boolean> LOCAL_VIEW_BUILDER = Key.create("Graph.LocalViewBuilder");

  public static boolean isLocalViewBuilder(GraphBuilder<?, ?> builder)
  {
    return Boolean.TRUE.equals(builder.getUserData(LOCAL_VIEW_BUILDER));
  }
}
