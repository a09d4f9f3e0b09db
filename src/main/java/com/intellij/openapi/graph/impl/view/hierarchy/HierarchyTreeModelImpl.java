/*
 * Exposes the library's GroupTreeModel as a HierarchyTreeModel. Tree nodes passed in are unwrapped
 * before they reach the delegate, and nodes handed out (the root and children) are wrapped. A
 * JTree using this model therefore deals in API objects while the delegate works on its own.
 * Listeners, the comparator and TreePath objects pass through without conversion.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeModel;

import app.graph.hierarchy.GroupTreeModel;

import java.util.Comparator;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public class HierarchyTreeModelImpl extends GraphBase implements HierarchyTreeModel
{
  private final GroupTreeModel _delegee;

  public HierarchyTreeModelImpl( final GroupTreeModel delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public void dispose() {
    this._delegee.dispose();
  }

  public void setChildComparator( final Comparator _comparator ) {
    // The comparator reaches the delegate unwrapped, so it compares the delegate's own child
    // objects, not wrapped ones.
    this._delegee.setChildComparator( _comparator );
  }

  public Comparator getChildComparator() {
    return this._delegee.getChildComparator();
  }

  public void addTreeModelListener( final TreeModelListener _treeModelListener ) {
    this._delegee.addTreeModelListener( _treeModelListener );
  }

  public void removeTreeModelListener( final TreeModelListener _treeModelListener ) {
    this._delegee.removeTreeModelListener( _treeModelListener );
  }

  public Object getChild( final Object _o, final int _i ) {
    // The parent is unwrapped and the child found at that index is wrapped; the index itself is
    // passed unchanged.
    return GraphBase.wrap( this._delegee.getChild( GraphBase.unwrap( _o, Object.class ), _i ), Object.class );
  }

  public int getChildCount( final Object _o ) {
    return this._delegee.getChildCount( GraphBase.unwrap( _o, Object.class ) );
  }

  public int getIndexOfChild( final Object _o, final Object _o1 ) {
    // Both parent and child are unwrapped, so the delegate looks up its own objects when it
    // computes the index.
    return this._delegee.getIndexOfChild( GraphBase.unwrap( _o, Object.class ), GraphBase.unwrap( _o1, Object.class ) );
  }

  public Object getRoot() {
    return GraphBase.wrap( this._delegee.getRoot(), Object.class );
  }

  public boolean isLeaf( final Object _o ) {
    return this._delegee.isLeaf( GraphBase.unwrap( _o, Object.class ) );
  }

  public void valueForPathChanged( final TreePath _treePath, final Object _o ) {
    // The TreePath is passed as is, and only the new value is unwrapped.
    this._delegee.valueForPathChanged( _treePath, GraphBase.unwrap( _o, Object.class ) );
  }
}
