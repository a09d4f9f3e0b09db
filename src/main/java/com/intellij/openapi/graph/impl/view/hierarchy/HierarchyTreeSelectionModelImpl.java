/*
 * Wraps the library's GroupSelectionModel as a HierarchyTreeSelectionModel, forwarding each call
 * to it.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeSelectionModel;

import app.graph.hierarchy.GroupSelectionModel;

import javax.swing.tree.DefaultTreeSelectionModel;

public class HierarchyTreeSelectionModelImpl extends GraphBase implements HierarchyTreeSelectionModel
{
  private final GroupSelectionModel _delegee;

  public HierarchyTreeSelectionModelImpl( final GroupSelectionModel delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public DefaultTreeSelectionModel getDefaultTreeSelectionModel() {
    // Returns the delegate itself, typed as DefaultTreeSelectionModel. Selection changes made
    // through that reference change the same object this wrapper forwards to.
    return this._delegee;
  }

  public boolean isMixedSelectionAllowed() {
    return this._delegee.isMixedSelectionAllowed();
  }

  public void setMixedSelectionAllowed( final boolean _b ) {
    this._delegee.setMixedSelectionAllowed( _b );
  }

  public void dispose() {
    this._delegee.dispose();
  }
}
