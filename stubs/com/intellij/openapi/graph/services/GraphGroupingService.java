package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.NodeGroupDescriptor;
import com.intellij.openapi.graph.view.NodeRealizer;
import java.awt.Color;
import javax.swing.Icon;

/**
 * Stand-in for the host platform type GraphGroupingService (the host platform is served by no registry): grouping of builder nodes; only the members called. The host registers the one instance.
 */
public abstract class GraphGroupingService
{
  private static GraphGroupingService ourInstance;

  public static GraphGroupingService getInstance() { return ourInstance; }

  public static void setInstance(GraphGroupingService service) { ourInstance = service; }

  public abstract boolean isGroupOrFolderNode(GraphBuilder<?, ?> builder, Node node);

  public abstract NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node node);

  public abstract NodeRealizer createDefaultGroupNodeRealizer(String name, Color color, Icon icon, boolean closed);

  public abstract void toggleGroup(GraphBuilder<?, ?> builder, Node node, boolean collapseEdges);

  public abstract void updateGroups(GraphBuilder<?, ?> builder, boolean collapseEdges);
}
