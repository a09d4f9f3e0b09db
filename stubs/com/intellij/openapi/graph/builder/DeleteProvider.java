package com.intellij.openapi.graph.builder;

import com.intellij.openapi.actionSystem.DataKey;

/**
 * Stand-in for the host platform type DeleteProvider (the host platform is served by no registry): deletes the selected diagram elements; only its data key is called.
 */
public interface DeleteProvider
{
  DataKey<DeleteProvider> DELETE_PROVIDER = DataKey.create("Graph.DeleteProvider");
}
