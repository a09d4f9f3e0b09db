/*
 * Adapts the app library's group manager to the HierarchyManager API. Almost every method unwraps
 * its API arguments with GraphBase.unwrap, calls the matching method on the GroupManager delegate,
 * and wraps any graph object it gets back with GraphBase.wrap. The class keeps no hierarchy state
 * of its own: folders, groups, inter-edges and listeners all live in the delegate. The nested
 * InterEdgeDataImpl and NodeVisitorImpl wrap the library's inter-edge data and node visitor in the
 * same way. The private visitor helper turns an API visitor into a library visitor for the four
 * traversal methods.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.base.DataProvider;
import com.intellij.openapi.graph.base.Edge;
import com.intellij.openapi.graph.base.Graph;
import com.intellij.openapi.graph.base.GraphFactory;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.base.NodeCursor;
import com.intellij.openapi.graph.base.NodeList;
import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyListener;
import com.intellij.openapi.graph.view.hierarchy.HierarchyManager;
import com.intellij.openapi.graph.view.hierarchy.InterEdgeConfigurator;

import app.reflect.Attributes;
import app.reflect.Edge2;
import app.reflect.EdgeList;
import app.reflect.Node2;
import app.graph.hierarchy.GraphEventListener;
import app.graph.hierarchy.GroupManager;

import java.util.Iterator;

public class HierarchyManagerImpl extends GraphBase implements HierarchyManager
{
  /**
   * Set once in the constructor and never replaced; every method of the outer class forwards
   * through it.
   */
  private final GroupManager _delegee;

  public HierarchyManagerImpl( final GroupManager delegee ) {
    // GraphBase receives the same delegate object, so the base class and this typed field refer to
    // one instance.
    super( delegee );
    this._delegee = delegee;
  }


  @Override
  public void dispose() {
    // Disposal is left entirely to the delegate; nothing is released here.
    _delegee.dispose();
  }

  /**
   * This overload passes the node to the delegate as a Node2; the Graph overload below passes an
   * Attributes instead. Either way the new folder node comes back wrapped as an API Node.
   */
  public Node createFolderNode( final Node _node ) {
    return (Node) GraphBase.wrap( this._delegee.createFolderNode( (Node2) GraphBase.unwrap( _node, Node2.class ) ), Node.class );
  }

  public Node createFolderNode( final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.createFolderNode( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) ), Node.class );
  }

  /**
   * The node is unwrapped to Node2 and the delegate's call is not checked or guarded here.
   */
  public void removeFolderNode( final Node _node ) {
    this._delegee.removeFolderNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public Node createGroupNode( final Node _node ) {
    // Same pattern as createFolderNode: a Node argument is unwrapped to Node2 and the result is
    // wrapped as Node.
    return (Node) GraphBase.wrap( this._delegee.createGroupNode( (Node2) GraphBase.unwrap( _node, Node2.class ) ), Node.class );
  }

  public void removeGroupNode( final Node _node ) {
    this._delegee.removeGroupNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }


  @Override
  public Node createGroupNode( final Graph _graph ) {
    // The graph is unwrapped to the library's Attributes type, the form every Graph parameter in
    // this class takes.
    return (Node) GraphBase.wrap( this._delegee.createGroupNode( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) ), Node.class );
  }

  /**
   * Converts in place, so no node is returned. convertToFolderNode and convertToNormalNode below
   * follow the same pattern.
   */
  public void convertToGroupNode( final Node _node ) {
    this._delegee.convertToGroupNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public Edge createEdge( final Node _node, final Node _node1 ) {
    // The two endpoints are unwrapped separately and passed in the given order, so source and
    // target are not swapped.
    return (Edge) GraphBase.wrap( this._delegee.createEdge( (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) ), Edge.class );
  }

  public void changeEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    // The edge and both nodes are passed in the caller's order: the edge first, then the two
    // nodes.
    this._delegee.changeEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ), (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }

  public void reInsertEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    // Takes the same argument shape as changeEdge, but forwards to the delegate's reInsertEdge.
    this._delegee.reInsertEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ), (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }

  public Node getRepresentative( final Node _node, final Graph _graph ) {
    // A null result from the delegate goes through wrap like any other value; no null check is
    // made here.
    return (Node) GraphBase.wrap( this._delegee.getRepresentative( (Node2) GraphBase.unwrap( _node, Node2.class ), (Attributes) GraphBase.unwrap( _graph, Attributes.class ) ), Node.class );
  }

  public void convertToFolderNode( final Node _node ) {
    this._delegee.convertToFolderNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void convertToFolderNode( final Node _node, final Graph _graph ) {
    // This overload also passes a graph, unwrapped to Attributes, alongside the node.
    this._delegee.convertToFolderNode( (Node2) GraphBase.unwrap( _node, Node2.class ), (Attributes) GraphBase.unwrap( _graph, Attributes.class ) );
  }

  @Override
  public void closeGroup( final Node _node ) {
    this._delegee.closeGroup( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public void openFolder( final Node _node ) {
    this._delegee.openFolder( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void convertToNormalNode( final Node _node ) {
    this._delegee.convertToNormalNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void convertToInterEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    this._delegee.convertToInterEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ), (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }

  public void convertToNormalEdge( final Edge _edge ) {
    this._delegee.convertToNormalEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ) );
  }

  public void setGraphFactory( final GraphFactory _graphFactory ) {
    // The parameter's simple name clashes with the library type, so the cast target is written
    // fully qualified; getGraphFactory wraps it back to the API type.
    this._delegee.setGraphFactory( (app.reflect.GraphFactory) GraphBase.unwrap( _graphFactory, app.reflect.GraphFactory.class ) );
  }

  public GraphFactory getGraphFactory() {
    return (GraphFactory) GraphBase.wrap( this._delegee.getGraphFactory(), GraphFactory.class );
  }

  public InterEdgeConfigurator getInterEdgeConfigurator() {
    return (InterEdgeConfigurator) GraphBase.wrap( this._delegee.getInterEdgeConfigurator(), InterEdgeConfigurator.class );
  }

  public void setInterEdgeConfigurator( final InterEdgeConfigurator _interEdgeConfigurator ) {
    // The fully qualified library InterEdgeConfigurator is needed here because the simple name
    // refers to the API interface imported above.
    this._delegee.setInterEdgeConfigurator( (app.graph.hierarchy.InterEdgeConfigurator) GraphBase.unwrap( _interEdgeConfigurator, app.graph.hierarchy.InterEdgeConfigurator.class ) );
  }

  @Override
  public void preTraverse( final HierarchyManager.NodeVisitor _nodeVisitor ) {
    // The API visitor cannot be handed over directly; visitor() converts it to the library type
    // first, as in the three traversal overloads below.
    this._delegee.preTraverse( visitor( _nodeVisitor ) );
  }

  public void preTraverse( final Node _node, final HierarchyManager.NodeVisitor _nodeVisitor ) {
    // This overload starts the walk at the given node, which is unwrapped to Node2; the other one
    // walks the whole hierarchy.
    this._delegee.preTraverse( (Node2) GraphBase.unwrap( _node, Node2.class ), visitor( _nodeVisitor ) );
  }

  public void postTraverse( final HierarchyManager.NodeVisitor _nodeVisitor ) {
    this._delegee.postTraverse( visitor( _nodeVisitor ) );
  }

  public void postTraverse( final Node _node, final HierarchyManager.NodeVisitor _nodeVisitor ) {
    this._delegee.postTraverse( (Node2) GraphBase.unwrap( _node, Node2.class ), visitor( _nodeVisitor ) );
  }

  public Iterator preTraversal() {
    // The delegate's iterator is returned as is, so no wrap is applied to its elements here. The
    // same holds for the other three traversal iterators.
    return this._delegee.preTraversal();
  }

  public Iterator preTraversal( final Node _node ) {
    return this._delegee.preTraversal( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public Iterator postTraversal() {
    return this._delegee.postTraversal();
  }

  public Iterator postTraversal( final Node _node ) {
    return this._delegee.postTraversal( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public DataProvider getNodeIdDataProvider() {
    // The three data providers come from the delegate and are wrapped one at a time. No provider
    // is created here.
    return (DataProvider) GraphBase.wrap( this._delegee.getNodeIdDataProvider(), DataProvider.class );
  }

  public DataProvider getParentNodeIdDataProvider() {
    return (DataProvider) GraphBase.wrap( this._delegee.getParentNodeIdDataProvider(), DataProvider.class );
  }

  public DataProvider getGroupNodeDataProvider() {
    return (DataProvider) GraphBase.wrap( this._delegee.getGroupNodeDataProvider(), DataProvider.class );
  }

  @Override
  public Node getRealSource( final Edge _edge ) {
    // Both the edge passed in and the node returned go through the usual unwrap and wrap.
    // getRealTarget mirrors this for the other end.
    return (Node) GraphBase.wrap( this._delegee.getRealSource( (Edge2) GraphBase.unwrap( _edge, Edge2.class ) ), Node.class );
  }

  @Override
  public Node getRealTarget( final Edge _edge ) {
    return (Node) GraphBase.wrap( this._delegee.getRealTarget( (Edge2) GraphBase.unwrap( _edge, Edge2.class ) ), Node.class );
  }

  public boolean contains( final Graph _graph ) {
    // Returns the delegate's boolean unchanged. The same holds for the other is-checks and
    // containsGroups below.
    return this._delegee.contains( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) );
  }

  public HierarchyManager.InterEdgeData getInterEdgeData( final Edge _edge ) {
    // The result is wrapped to the API InterEdgeData interface, which InterEdgeDataImpl below
    // implements.
    return (HierarchyManager.InterEdgeData) GraphBase.wrap( this._delegee.getInterEdgeData( (Edge2) GraphBase.unwrap( _edge, Edge2.class ) ), HierarchyManager.InterEdgeData.class );
  }

  public boolean isInterEdge( final Edge _edge ) {
    return this._delegee.isInterEdge( (Edge2) GraphBase.unwrap( _edge, Edge2.class ) );
  }

  @Override
  public boolean isFolderNode( final Node _node ) {
    return this._delegee.isFolderNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public boolean isGroupNode( final Node _node ) {
    return this._delegee.isGroupNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public boolean isNormalNode( final Node _node ) {
    return this._delegee.isNormalNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public boolean containsGroups() {
    return this._delegee.containsGroups();
  }

  @Override
  public Graph getInnerGraph( final Node _node ) {
    return (Graph) GraphBase.wrap( this._delegee.getInnerGraph( (Node2) GraphBase.unwrap( _node, Node2.class ) ), Graph.class );
  }

  public Node getAnchorNode( final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.getAnchorNode( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) ), Node.class );
  }

  @Override
  public Node getParentNode( final Node _node ) {
    return (Node) GraphBase.wrap( this._delegee.getParentNode( (Node2) GraphBase.unwrap( _node, Node2.class ) ), Node.class );
  }

  public boolean isAncestor( final Node _node, final Node _node1 ) {
    return this._delegee.isAncestor( (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }

  public Graph getParentGraph( final Graph _graph ) {
    return (Graph) GraphBase.wrap( this._delegee.getParentGraph( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) ), Graph.class );
  }

  @Override
  public Graph getRootGraph() {
    return (Graph) GraphBase.wrap( this._delegee.getRootGraph(), Graph.class );
  }

  @Override
  public boolean isRootGraph( final Graph _graph ) {
    return this._delegee.isRootGraph( (Attributes) GraphBase.unwrap( _graph, Attributes.class ) );
  }

  public Object[] getFolderPath( final Object _o ) {
    // The argument may be any object. unwrap is asked only for an Object, and the returned array's
    // elements are not wrapped.
    return this._delegee.getFolderPath( GraphBase.unwrap( _o, Object.class ) );
  }

  public Object[] getTreePath( final Object _o ) {
    // Forwards to the delegate's getPath, a different method name from this one.
    return this._delegee.getPath( GraphBase.unwrap( _o, Object.class ) );
  }

  public Object[] getTreePath( final Object _o, final boolean _b ) {
    // This overload forwards to the delegate's buildPath and passes the flag through unchanged.
    return this._delegee.buildPath( GraphBase.unwrap( _o, Object.class ), _b );
  }

  public Node getNearestCommonAncestor( final NodeList _nodeList ) {
    // The NodeList is unwrapped to the library's EdgeList type, the same type foldSubgraph,
    // setParentNode and the group calls use for node lists.
    return (Node) GraphBase.wrap( this._delegee.getNearestCommonAncestor( (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ) ), Node.class );
  }

  public Graph getNearestCommonAncestor( final Graph _graph, final Graph _graph1 ) {
    // This overload works on graphs rather than nodes: both are unwrapped to Attributes and the
    // result is wrapped as Graph.
    return (Graph) GraphBase.wrap( this._delegee.getNearestCommonAncestor( (Attributes) GraphBase.unwrap( _graph, Attributes.class ), (Attributes) GraphBase.unwrap( _graph1, Attributes.class ) ), Graph.class );
  }

  @Override
  public NodeList getFolderNodes( final Graph _graph, final boolean _b ) {
    // The boolean is passed through untouched and the returned list is wrapped as an API NodeList.
    return (NodeList) GraphBase.wrap( this._delegee.getFolderNodes( (Attributes) GraphBase.unwrap( _graph, Attributes.class ), _b ), NodeList.class );
  }

  public int getLocalGroupDepth( final Node _node ) {
    // The depth is returned as the delegate computes it, with no range check here.
    return this._delegee.getLocalGroupDepth( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public NodeCursor getChildren( final Node _node ) {
    // Returns a wrapped cursor, unlike the traversal methods, which return raw iterators.
    return (NodeCursor) GraphBase.wrap( this._delegee.getChildren( (Node2) GraphBase.unwrap( _node, Node2.class ) ), NodeCursor.class );
  }

  public void addHierarchyListener( final HierarchyListener _hierarchyListener ) {
    // The listener is unwrapped to GraphEventListener. removeHierarchyListener unwraps the same
    // way, so removal matches on the unwrapped object.
    this._delegee.addHierarchyListener( (GraphEventListener) GraphBase.unwrap( _hierarchyListener, GraphEventListener.class ) );
  }


  public void removeHierarchyListener( final HierarchyListener _hierarchyListener ) {
    this._delegee.removeHierarchyListener( (GraphEventListener) GraphBase.unwrap( _hierarchyListener, GraphEventListener.class ) );
  }

  public Iterator getHierarchyListeners() {
    // The delegate's iterator is returned without wrapping.
    return this._delegee.getHierarchyListeners();
  }

  public void moveToFirst( final Node _node ) {
    // Only reorders the node inside the delegate; moveToLast below is the mirror call.
    this._delegee.moveToFirst( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void moveToLast( final Node _node ) {
    this._delegee.moveToLast( (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void foldSubgraph( final NodeList _nodeList, final Node _node ) {
    // The node list and the target node are unwrapped separately. unfoldSubgraph reverses the
    // argument shape: graph first, then list.
    this._delegee.foldSubgraph( (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ), (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public void unfoldSubgraph( final Graph _graph, final NodeList _nodeList ) {
    this._delegee.unfoldSubgraph( (Attributes) GraphBase.unwrap( _graph, Attributes.class ), (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ) );
  }

  public void setParentNode( final NodeList _nodeList, final Node _node ) {
    // The list overload reparents many nodes at once; the overload below takes a single node.
    this._delegee.setParentNode( (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ), (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  public void setParentNode( final Node _node, final Node _node1 ) {
    this._delegee.setParentNode( (Node2) GraphBase.unwrap( _node, Node2.class ), (Node2) GraphBase.unwrap( _node1, Node2.class ) );
  }

  @Override
  public void groupSubgraph( final NodeList _nodeList, final Node _node ) {
    // groupSubgraph and ungroupSubgraph both forward the list unwrapped to EdgeList.
    this._delegee.groupSubgraph( (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ), (Node2) GraphBase.unwrap( _node, Node2.class ) );
  }

  @Override
  public void ungroupSubgraph( final NodeList _nodeList ) {
    this._delegee.ungroupSubgraph( (EdgeList) GraphBase.unwrap( _nodeList, EdgeList.class ) );
  }

  /**
   * Wraps the library's inter-edge data. Calls arrive with API names and reach the delegate
   * through differently named methods: getSourceNode, getTargetNode, getData, removeData and
   * setData.
   */
  public static class InterEdgeDataImpl extends GraphBase implements HierarchyManager.InterEdgeData
  {
    /**
     * Written fully qualified because InterEdgeData is also the name of the API interface this
     * class implements.
     */
    private final app.graph.hierarchy.InterEdgeData _delegee;

    public InterEdgeDataImpl( final app.graph.hierarchy.InterEdgeData delegee ) {
      super( delegee );
      this._delegee = delegee;
    }


    public Node getRealSource() {
      return (Node) GraphBase.wrap( this._delegee.getSourceNode(), Node.class );
    }


    public Node getRealTarget() {
      return (Node) GraphBase.wrap( this._delegee.getTargetNode(), Node.class );
    }


    public Object get( final String _s ) {
      // The key string is passed as is; only the stored value is wrapped on the way out.
      return GraphBase.wrap( this._delegee.getData( _s ), Object.class );
    }


    public Object remove( final String _s ) {
      // Whatever the delegate returns for the removed key is wrapped before it is handed back.
      return GraphBase.wrap( this._delegee.removeData( _s ), Object.class );
    }


    public Object put( final String _s, final Object _o ) {
      // The value is unwrapped going in, and the delegate's return value is wrapped coming out.
      return GraphBase.wrap( this._delegee.setData( _s, GraphBase.unwrap( _o, Object.class ) ), Object.class );
    }
  }

  /**
   * The library visitor for an API visitor: the delegate of a NodeVisitorImpl, else one that hands
   * each node on wrapped, so that a plain API visitor (such as a lambda) can be passed too.
   */
  private static app.graph.hierarchy.NodeVisitor visitor( final HierarchyManager.NodeVisitor _nodeVisitor ) {
    // unwrap is asked for the library visitor type; the instanceof test below decides whether it
    // actually produced one.
    Object delegee = GraphBase.unwrap( _nodeVisitor, app.graph.hierarchy.NodeVisitor.class );
    // In the lambda branch, wrap is called on each visited node before the API visitor sees it.
    return delegee instanceof app.graph.hierarchy.NodeVisitor
           ? (app.graph.hierarchy.NodeVisitor) delegee
           : node -> _nodeVisitor.visitNode( (Node) GraphBase.wrap( node, Node.class ) );
  }

  /**
   * Works in the opposite direction to visitor(): API nodes come in and reach the library visitor
   * unwrapped to Node2.
   */
  public static class NodeVisitorImpl extends GraphBase implements HierarchyManager.NodeVisitor
  {
    private final app.graph.hierarchy.NodeVisitor _delegee;

    public NodeVisitorImpl( final app.graph.hierarchy.NodeVisitor delegee ) {
      super( delegee );
      this._delegee = delegee;
    }


    @Override
    public void visitNode( final Node _node ) {
      this._delegee.visitNode( (Node2) GraphBase.unwrap( _node, Node2.class ) );
    }
  }
}
