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
 * for it; without one, the stand-in host's plain service, which keeps the groups as the builder made them.
 */
public interface GraphGroupingService
{
  static GraphGroupingService getInstance()
  {
    GraphGroupingService service = ApplicationManager.getApplication().getService(GraphGroupingService.class);
    return service != null ? service : Plain.INSTANCE;
  }

  boolean isGroupOrFolderNode(GraphBuilder<?, ?> builder, Node node);

  NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node node);

  NodeRealizer createDefaultGroupNodeRealizer(String name, Color color, Icon icon, boolean closed);

  void toggleGroup(GraphBuilder<?, ?> builder, Node node, boolean collapseEdges);

  void updateGroups(GraphBuilder<?, ?> builder, boolean collapseEdges);

  /**
   * The stand-in host's service: a node the hierarchy does not hold as a normal node is a group, described by the
   * builder's group object; toggling closes an open group and opens a closed one; the groups are kept as made.
   */
  final class Plain implements GraphGroupingService
  {
    static final Plain INSTANCE = new Plain();

    @Override
    public boolean isGroupOrFolderNode(GraphBuilder<?, ?> builder, Node node)
    {
      return !builder.getHierarchyManager().isNormalNode(node);
    }

    @Override
    public NodeGroupDescriptor getGroupDescriptor(GraphBuilder<?, ?> builder, Node node)
    {
      return builder.getGroupNodeObject(node);
    }

    @Override
    public NodeRealizer createDefaultGroupNodeRealizer(String name, Color color, Icon icon, boolean closed)
    {
      throw new UnsupportedOperationException("the stand-in host has no default group realizer; the group descriptor gives one");
    }

    @Override
    public void toggleGroup(GraphBuilder<?, ?> builder, Node node, boolean collapseEdges)
    {
      if (builder.getHierarchyManager().isFolderNode(node)) {
        builder.getHierarchyManager().openFolder(node);
      }
      else {
        builder.getHierarchyManager().closeGroup(node);
      }
    }

    @Override
    public void updateGroups(GraphBuilder<?, ?> builder, boolean collapseEdges) {}
  }
}
