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

import app.reflect.G;
import app.reflect.c;
import app.reflect.k;
import app.reflect.n_2;
import app.graph.hierarchy.B;
import app.graph.hierarchy.E;
import app.graph.hierarchy.Q;
import app.graph.hierarchy.b;

import java.util.Iterator;

/**
 * Adapter that exposes the hierarchy delegate through the HierarchyManager API. Arguments are
 * unwrapped to the delegate's own types before each call, and object results are wrapped back. The
 * exceptions are the iterators and Object arrays, which are returned exactly as the delegate
 * yields them.
 */
public class HierarchyManagerImpl extends GraphBase implements HierarchyManager
{
  /**
   * Held alongside the reference given to super so calls can use the delegate's own type without a
   * cast on every method.
   */
  private final E _delegee;

  public HierarchyManagerImpl( final E delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  @Override
  public void dispose() {
    // Disposal is only forwarded; this adapter holds no state of its own to release.
    _delegee.g();
  }

  /**
   * The Node and Graph overloads reach different delegate methods. Each cast after unwrap throws
   * ClassCastException if the argument does not unwrap to the expected type.
   */
  public Node createFolderNode( final Node _node ) {
    return (Node) GraphBase.wrap( this._delegee.y( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) ), Node.class );
  }

  public Node createFolderNode( final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.B( (n_2) GraphBase.unwrap( _graph, n_2.class ) ), Node.class );
  }

  public void removeFolderNode( final Node _node ) {
    this._delegee.B( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public Node createGroupNode( final Node _node ) {
    return (Node) GraphBase.wrap( this._delegee.g( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) ), Node.class );
  }

  public void removeGroupNode( final Node _node ) {
    this._delegee.g_4( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }


  @Override
  public Node createGroupNode( final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.g_5( (n_2) GraphBase.unwrap( _graph, n_2.class ) ), Node.class );
  }

  public void convertToGroupNode( final Node _node ) {
    this._delegee.n( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public Edge createEdge( final Node _node, final Node _node1 ) {
    return (Edge) GraphBase.wrap( this._delegee.g( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) ), Edge.class );
  }

  /**
   * changeEdge and reInsertEdge take the same three arguments but call different delegate methods,
   * so they are not interchangeable.
   */
  public void changeEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    this._delegee.n( (k) GraphBase.unwrap( _edge, k.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) );
  }

  public void reInsertEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    this._delegee.B( (k) GraphBase.unwrap( _edge, k.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) );
  }

  public Node getRepresentative( final Node _node, final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.g( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (n_2) GraphBase.unwrap( _graph, n_2.class ) ), Node.class );
  }

  public void convertToFolderNode( final Node _node ) {
    this._delegee.k( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public void convertToFolderNode( final Node _node, final Graph _graph ) {
    this._delegee.g_6( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (n_2) GraphBase.unwrap( _graph, n_2.class ) );
  }

  @Override
  public void closeGroup( final Node _node ) {
    this._delegee.Z( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public void openFolder( final Node _node ) {
    this._delegee.e( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public void convertToNormalNode( final Node _node ) {
    this._delegee.s( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  /**
   * The edge and both nodes are unwrapped separately, and argument order is passed through
   * unchanged.
   */
  public void convertToInterEdge( final Edge _edge, final Node _node, final Node _node1 ) {
    this._delegee.g( (k) GraphBase.unwrap( _edge, k.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) );
  }

  public void convertToNormalEdge( final Edge _edge ) {
    this._delegee.g( (k) GraphBase.unwrap( _edge, k.class ) );
  }

  public void setGraphFactory( final GraphFactory _graphFactory ) {
    this._delegee.g( (c) GraphBase.unwrap( _graphFactory, c.class ) );
  }

  public GraphFactory getGraphFactory() {
    return (GraphFactory) GraphBase.wrap( this._delegee.g_7(), GraphFactory.class );
  }

  public InterEdgeConfigurator getInterEdgeConfigurator() {
    return (InterEdgeConfigurator) GraphBase.wrap( this._delegee.g_8(), InterEdgeConfigurator.class );
  }

  public void setInterEdgeConfigurator( final InterEdgeConfigurator _interEdgeConfigurator ) {
    this._delegee.g( (b) GraphBase.unwrap( _interEdgeConfigurator, b.class ) );
  }

  @Override
  public void preTraverse( final HierarchyManager.NodeVisitor _nodeVisitor ) {
    // The visitor is cast to Q after unwrapping, so a NodeVisitor that does not unwrap to Q fails
    // here with ClassCastException.
    this._delegee.n( (Q) GraphBase.unwrap( _nodeVisitor, Q.class ) );
  }

  public void preTraverse( final Node _node, final HierarchyManager.NodeVisitor _nodeVisitor ) {
    this._delegee.n( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (Q) GraphBase.unwrap( _nodeVisitor, Q.class ) );
  }

  public void postTraverse( final HierarchyManager.NodeVisitor _nodeVisitor ) {
    this._delegee.g( (Q) GraphBase.unwrap( _nodeVisitor, Q.class ) );
  }

  public void postTraverse( final Node _node, final HierarchyManager.NodeVisitor _nodeVisitor ) {
    this._delegee.g( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (Q) GraphBase.unwrap( _nodeVisitor, Q.class ) );
  }

  /**
   * The traversal iterators come straight from the delegate and are not wrapped, unlike the
   * single-node results elsewhere in this class.
   */
  public Iterator preTraversal() {
    return this._delegee.n();
  }

  public Iterator preTraversal( final Node _node ) {
    return this._delegee.g_9( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public Iterator postTraversal() {
    return this._delegee.B();
  }

  public Iterator postTraversal( final Node _node ) {
    return this._delegee.n_4( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public DataProvider getNodeIdDataProvider() {
    return (DataProvider) GraphBase.wrap( this._delegee.n_5(), DataProvider.class );
  }

  public DataProvider getParentNodeIdDataProvider() {
    return (DataProvider) GraphBase.wrap( this._delegee.g_10(), DataProvider.class );
  }

  public DataProvider getGroupNodeDataProvider() {
    return (DataProvider) GraphBase.wrap( this._delegee.B_3(), DataProvider.class );
  }

  @Override
  public Node getRealSource( final Edge _edge ) {
    return (Node) GraphBase.wrap( this._delegee.n( (k) GraphBase.unwrap( _edge, k.class ) ), Node.class );
  }

  @Override
  public Node getRealTarget( final Edge _edge ) {
    return (Node) GraphBase.wrap( this._delegee.g_12( (k) GraphBase.unwrap( _edge, k.class ) ), Node.class );
  }

  public boolean contains( final Graph _graph ) {
    return this._delegee.n( (n_2) GraphBase.unwrap( _graph, n_2.class ) );
  }

  public HierarchyManager.InterEdgeData getInterEdgeData( final Edge _edge ) {
    return (HierarchyManager.InterEdgeData) GraphBase.wrap( this._delegee.g_13( (k) GraphBase.unwrap( _edge, k.class ) ), HierarchyManager.InterEdgeData.class );
  }

  public boolean isInterEdge( final Edge _edge ) {
    return this._delegee.g_14( (k) GraphBase.unwrap( _edge, k.class ) );
  }

  @Override
  public boolean isFolderNode( final Node _node ) {
    return this._delegee.g_15( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public boolean isGroupNode( final Node _node ) {
    return this._delegee.isGroupNode( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public boolean isNormalNode( final Node _node ) {
    return this._delegee.n_6( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public boolean containsGroups() {
    return this._delegee.g_16();
  }

  @Override
  public Graph getInnerGraph( final Node _node ) {
    return (Graph) GraphBase.wrap( this._delegee.g_17( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) ), Graph.class );
  }

  public Node getAnchorNode( final Graph _graph ) {
    return (Node) GraphBase.wrap( this._delegee.s( (n_2) GraphBase.unwrap( _graph, n_2.class ) ), Node.class );
  }

  @Override
  public Node getParentNode( final Node _node ) {
    return (Node) GraphBase.wrap( this._delegee.k_3( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) ), Node.class );
  }

  public boolean isAncestor( final Node _node, final Node _node1 ) {
    return this._delegee.g_18( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) );
  }

  public Graph getParentGraph( final Graph _graph ) {
    return (Graph) GraphBase.wrap( this._delegee.g_19( (n_2) GraphBase.unwrap( _graph, n_2.class ) ), Graph.class );
  }

  @Override
  public Graph getRootGraph() {
    return (Graph) GraphBase.wrap( this._delegee.g_20(), Graph.class );
  }

  @Override
  public boolean isRootGraph( final Graph _graph ) {
    return this._delegee.B_4( (n_2) GraphBase.unwrap( _graph, n_2.class ) );
  }

  /**
   * The returned arrays are passed back without wrapping, so their elements are whatever the
   * delegate produced.
   */
  public Object[] getFolderPath( final Object _o ) {
    return this._delegee.g( GraphBase.unwrap( _o, Object.class ) );
  }

  public Object[] getTreePath( final Object _o ) {
    return this._delegee.n( GraphBase.unwrap( _o, Object.class ) );
  }

  /**
   * The flag is passed through unchanged; only the object is unwrapped.
   */
  public Object[] getTreePath( final Object _o, final boolean _b ) {
    return this._delegee.g( GraphBase.unwrap( _o, Object.class ), _b );
  }

  /**
   * The NodeList is unwrapped to G as a whole, and the single result node is wrapped back.
   */
  public Node getNearestCommonAncestor( final NodeList _nodeList ) {
    return (Node) GraphBase.wrap( this._delegee.g( (G) GraphBase.unwrap( _nodeList, G.class ) ), Node.class );
  }

  public Graph getNearestCommonAncestor( final Graph _graph, final Graph _graph1 ) {
    return (Graph) GraphBase.wrap( this._delegee.g_21( (n_2) GraphBase.unwrap( _graph, n_2.class ), (n_2) GraphBase.unwrap( _graph1, n_2.class ) ), Graph.class );
  }

  @Override
  public NodeList getFolderNodes( final Graph _graph, final boolean _b ) {
    return (NodeList) GraphBase.wrap( this._delegee.g( (n_2) GraphBase.unwrap( _graph, n_2.class ), _b ), NodeList.class );
  }

  public int getLocalGroupDepth( final Node _node ) {
    return this._delegee.g_22( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public NodeCursor getChildren( final Node _node ) {
    return (NodeCursor) GraphBase.wrap( this._delegee.g_23( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) ), NodeCursor.class );
  }

  /**
   * Listeners are registered in their unwrapped B form, and removeHierarchyListener unwraps the
   * same way.
   */
  public void addHierarchyListener( final HierarchyListener _hierarchyListener ) {
    this._delegee.n( (B) GraphBase.unwrap( _hierarchyListener, B.class ) );
  }


  public void removeHierarchyListener( final HierarchyListener _hierarchyListener ) {
    this._delegee.g( (B) GraphBase.unwrap( _hierarchyListener, B.class ) );
  }

  public Iterator getHierarchyListeners() {
    // The listener iterator is returned as is; its elements are not wrapped back to
    // HierarchyListener here.
    return this._delegee.g_24();
  }

  public void moveToFirst( final Node _node ) {
    this._delegee.h( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public void moveToLast( final Node _node ) {
    this._delegee.E( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public void foldSubgraph( final NodeList _nodeList, final Node _node ) {
    this._delegee.B( (G) GraphBase.unwrap( _nodeList, G.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public void unfoldSubgraph( final Graph _graph, final NodeList _nodeList ) {
    this._delegee.g( (n_2) GraphBase.unwrap( _graph, n_2.class ), (G) GraphBase.unwrap( _nodeList, G.class ) );
  }

  /**
   * There are two overloads, one taking a NodeList and one a single Node as the first argument,
   * each with a Node second. They reach different delegate methods.
   */
  public void setParentNode( final NodeList _nodeList, final Node _node ) {
    this._delegee.s( (G) GraphBase.unwrap( _nodeList, G.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  public void setParentNode( final Node _node, final Node _node1 ) {
    this._delegee.g_25( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ), (app.reflect.E) GraphBase.unwrap( _node1, app.reflect.E.class ) );
  }

  @Override
  public void groupSubgraph( final NodeList _nodeList, final Node _node ) {
    this._delegee.y( (G) GraphBase.unwrap( _nodeList, G.class ), (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
  }

  @Override
  public void ungroupSubgraph( final NodeList _nodeList ) {
    this._delegee.g_26( (G) GraphBase.unwrap( _nodeList, G.class ) );
  }

  /**
   * Key-value view of an inter-edge's data. Keys are plain strings passed unchanged. Values are
   * unwrapped when stored and wrapped when returned by get, put and remove.
   */
  public static class InterEdgeDataImpl extends GraphBase implements HierarchyManager.InterEdgeData
  {
    private final app.graph.hierarchy.G _delegee;

    public InterEdgeDataImpl( final app.graph.hierarchy.G delegee ) {
      super( delegee );
      this._delegee = delegee;
    }


    public Node getRealSource() {
      return (Node) GraphBase.wrap( this._delegee.n(), Node.class );
    }


    public Node getRealTarget() {
      return (Node) GraphBase.wrap( this._delegee.g(), Node.class );
    }


    public Object get( final String _s ) {
      return GraphBase.wrap( this._delegee.n( _s ), Object.class );
    }


    public Object remove( final String _s ) {
      return GraphBase.wrap( this._delegee.g( _s ), Object.class );
    }


    public Object put( final String _s, final Object _o ) {
      return GraphBase.wrap( this._delegee.g( _s, GraphBase.unwrap( _o, Object.class ) ), Object.class );
    }
  }

  /**
   * Lets a delegate Q be used where the API expects a NodeVisitor. Each visited Node is unwrapped
   * before it is forwarded.
   */
  public static class NodeVisitorImpl extends GraphBase implements HierarchyManager.NodeVisitor
  {
    private final Q _delegee;

    public NodeVisitorImpl( final Q delegee ) {
      super( delegee );
      this._delegee = delegee;
    }


    @Override
    public void visitNode( final Node _node ) {
      this._delegee.visitNode( (app.reflect.E) GraphBase.unwrap( _node, app.reflect.E.class ) );
    }
  }
}
