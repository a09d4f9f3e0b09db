package com.intellij.openapi.graph.services;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.Color;
import javax.swing.Icon;

/**
 * Stand-in for the host platform type GraphGroupingService (the host platform is served by no registry): grouping of
 * builder nodes; only the members called. An application service: the implementation a plug-in descriptor registers
 * for it.
 */
public interface GraphGroupingService
{
  static GraphGroupingService getInstance()
  {
    return ApplicationManager.getApplication().getService(GraphGroupingService.class);
  }

  boolean isGroupOrFolderNode(GraphBuilder<?, ?> builder, Node node);

  NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node node);

  NodeRealizer createDefaultGroupNodeRealizer(String name, Color color, Icon icon, boolean closed);

  void toggleGroup(GraphBuilder<?, ?> builder, Node node, boolean collapseEdges);

  void updateGroups(GraphBuilder<?, ?> builder, boolean collapseEdges);
}
