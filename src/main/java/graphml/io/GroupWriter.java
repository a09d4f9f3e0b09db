/*
 * Hooks a graph's group model into the GraphML write. When the graph has a GroupManager, configure
 * registers a NodeGroupSupport that answers nesting questions from the manager. It also registers
 * an initializer that marks each group or folder node with a yfiles.foldertype of "folder" or
 * "group", which GroupReader reads back to rebuild them. A graph without a manager gets nothing
 * registered here and is written flat.
 */
package graphml.io;

import app.graph.hierarchy.GroupManager;
import app.io.graphml.Precedence;
import app.io.graphml.output.WriterConfigurator;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import graphml.io2.GraphMLInitializer;
import graphml.io2.NodeGroupSupport;
import graphml.io2.SetupContext;
import graphml.io2.WriteContext;

/**
 * Writes the nesting of the graph's group model: the members of a group node go in a graph nested
 * in its element, and group and folder nodes are marked by their "yfiles.foldertype".
 */
class GroupWriter implements WriterConfigurator
{
  private final ExtendedGraphMLHandler handler;

  GroupWriter(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  public void configure(WriteContext writer)
  {
    final GroupManager groups = GroupManager.managerOf(writer.getGraph());
    if(groups == null)
    {
      return;
    }
    writer.registerProvider(NodeGroupSupport.class, new NodeGroupSupport()
    {
      public boolean isGroupExpanded(WriteContext context, Node2 groupNode)
      {
        // Folders are reported as collapsed and open groups as expanded.
        return !groups.isFolderNode(groupNode);
      }

      public EdgeList getChildEdges(WriteContext context, Node2 groupNode)
      {
        return new EdgeList(groups.getChildren(groupNode));
      }

      public Node2 getParentNode(WriteContext context, Node2 node)
      {
        return groups.getParentNode(node);
      }

      public Attributes getGraphAttributes(WriteContext context, Node2 groupNode)
      {
        // A folder's members live in its inner graph, so that graph is given for it; an open
        // group's members stay in the written graph itself.
        return groups.isFolderNode(groupNode) ? groups.getInnerGraph(groupNode) : context.getGraph();
      }

      public Node2 getSourceNode(WriteContext context, Edge2 edge)
      {
        // The edge ends come from the group model's real source and target, not from the edge
        // itself.
        return groups.getRealSource(edge);
      }

      public Node2 getTargetNode(WriteContext context, Edge2 edge)
      {
        return groups.getRealTarget(edge);
      }
    });
    writer.register(new GraphMLInitializer()
    {
      public void markGroupFolders(SetupContext setup)
      {
        Object node = setup.getWriteContext().getEntity();
        // Normal nodes get no attribute; a non-normal node is marked "folder" when isFolderNode
        // holds, and "group" otherwise.
        if(node instanceof Node2 && !groups.isNormalNode((Node2)node))
        {
          setup.getWriteContext().getData().set("yfiles.foldertype",
            groups.isFolderNode((Node2)node) ? "folder" : "group");
        }
      }
    }, Precedence.DEFAULT);
  }
}
