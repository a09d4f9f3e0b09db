package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.Color;
import javax.swing.Icon;

/**
 * Stand-in for the host platform type GraphGroupingService (the host platform is served by no registry): grouping of builder nodes; only the members called. The host registers the one instance, the applicationService that the plug-in's descriptor names.
 */
public interface GraphGroupingService
{
  static GraphGroupingService getInstance() { return Registered.instance; }

  static void setInstance(GraphGroupingService service) { Registered.instance = service; }

  boolean isGroupOrFolderNode(GraphBuilder<?, ?> builder, Node node);

  NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node node);

  NodeRealizer createDefaultGroupNodeRealizer(String name, Color color, Icon icon, boolean closed);

  void toggleGroup(GraphBuilder<?, ?> builder, Node node, boolean collapseEdges);

  void updateGroups(GraphBuilder<?, ?> builder, boolean collapseEdges);

  /** The instance the host registered. */
  final class Registered
  {
    private static GraphGroupingService instance;

    private Registered()
    {
    }
  }
}
