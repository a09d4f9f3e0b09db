/*
 * Adapts the library's GroupTreeCellRenderer to the HierarchyTreeCellRenderer API. Each call is
 * forwarded, values are unwrapped on the way in, and the root value is wrapped on the way out.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeCellRenderer;

import app.graph.hierarchy.GroupTreeCellRenderer;

import java.awt.Component;

import javax.swing.JTree;

public class HierarchyTreeCellRendererImpl extends GraphBase implements HierarchyTreeCellRenderer
{
  private final GroupTreeCellRenderer _delegee;

  public HierarchyTreeCellRendererImpl( final GroupTreeCellRenderer delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public Object getRootValue() {
    return GraphBase.wrap( this._delegee.getRootValue(), Object.class );
  }

  public void setRootValue( final Object _o ) {
    this._delegee.setRootValue( GraphBase.unwrap( _o, Object.class ) );
  }

  public Component getTreeCellRendererComponent( final JTree jTree, final Object _o, final boolean b, final boolean b1, final boolean b2, final int i, final boolean b3 ) {
    // Only the cell value is unwrapped. The JTree and the five flags and index are passed in their
    // original order, and the Component is returned as the delegate builds it.
    return this._delegee.getTreeCellRendererComponent( jTree, GraphBase.unwrap( _o, Object.class ), b, b1, b2, i, b3 );
  }
}
