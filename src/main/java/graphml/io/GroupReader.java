package graphml.io;

import app.graph.hierarchy.GroupManager;
import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import graphml.io2.AbstractNodeParseHandler;
import graphml.io2.CreationProperties;
import graphml.io2.Key2;
import graphml.io2.NodeFactory;
import graphml.io2.ParseContext;
import graphml.io2.ParseEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reads the nesting into the graph's group model: a node whose "yfiles.foldertype" is "group" or
 * "folder" is created as a group node, and a node read in the graph nested in another node's
 * element becomes its member; after the read, each folder is closed, its members moving into its
 * inner graph. Without a group model the nodes are created flat.
 */
class GroupReader extends AbstractNodeParseHandler implements NodeFactory
{
  private static final String GROUP = "y.io.graphml.input.CreationPropertyKeys.IS_GROUP_NODE";
  private static final String FOLDER = "y.io.graphml.input.CreationPropertyKeys.IS_FOLDER_NODE";

  /** The folders read, in document order; they are closed after the read. */
  private final List folders = new ArrayList();

  private final ExtendedGraphMLHandler handler;

  GroupReader(ExtendedGraphMLHandler handler)
  {
    this.handler = handler;
  }

  public void handleNode(ParseEvent event)
  {
    CreationProperties properties = (CreationProperties)event.getContext().lookup(CreationProperties.class);
    String type = event.getElement().getAttribute("yfiles.foldertype");
    // Without creation properties in the context the folder type is ignored and the node is
    // created plain.
    if(properties != null && ("group".equals(type) || "folder".equals(type)))
    {
      properties.put(GROUP, Boolean.TRUE);
      // A folder is also a group: both flags are set, and only FOLDER tells them apart.
      properties.put(FOLDER, Boolean.valueOf("folder".equals(type)));
    }
  }

  public Node2 createNode(ParseContext context)
  {
    Attributes graph = context.getAttributes();
    GroupManager groups = GroupManager.managerOf(graph);
    // Without a group model, nesting and folder types are ignored and every node is flat.
    if(groups == null)
    {
      return graph.createNode();
    }
    CreationProperties properties = (CreationProperties)context.lookup(CreationProperties.class);
    Node2 node = properties != null && properties.hasFlag(GROUP) ? groups.createGroupNode(graph)
      : graph.createNode();
    // the entities are the node's element, then the enclosing nodes, innermost first
    Iterator entities = context.getEntities().iterator();
    entities.next();
    // A top-level node has no enclosing node entity; only a Node2 parent sets membership.
    Object parent = entities.hasNext() ? entities.next() : null;
    if(parent instanceof Node2)
    {
      groups.setParentNode(new EdgeList(node), (Node2)parent);
    }
    if(properties != null && properties.hasFlag(FOLDER))
    {
      // The closer is registered once, with the first folder, using that read's group model, and
      // closes every folder read after it too.
      if(folders.isEmpty())
      {
        context.getParserHooks().add(new FolderCloser(groups));
      }
      folders.add(node);
    }
    return node;
  }

  /** Closes the folders read into folder nodes, inner ones first, once all nodes and edges are in. */
  private final class FolderCloser implements Runnable
  {
    private final GroupManager groups;

    FolderCloser(GroupManager groups)
    {
      this.groups = groups;
    }

    public void run()
    {
      // Reverse of the order read, so each folder is closed before any folder read ahead of it.
      for(int i = folders.size() - 1; i >= 0; i--)
      {
        groups.closeGroup((Node2)folders.get(i));
      }
    }
  }

  public Edge2 createEdge(ParseContext context, Node2 source, Key2 sourcePort, Node2 target,
    Key2 targetPort)
  {
    // Ports are ignored: edges join the nodes directly.
    return context.getAttributes().createEdge(source, target);
  }

  public Key2 createKey(ParseContext context, Node2 node)
  {
    return new Key2(node);
  }
}
