/*
 * Wraps the library's GroupTreeTransferHandler as a HierarchyTreeTransferHandler for drag-and-drop
 * in a hierarchy tree.
 */
package com.intellij.openapi.graph.impl.view.hierarchy;

import com.intellij.openapi.graph.impl.GraphBase;
import com.intellij.openapi.graph.view.hierarchy.HierarchyTreeTransferHandler;

import app.graph.hierarchy.GroupTreeTransferHandler;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class HierarchyTreeTransferHandlerImpl extends GraphBase implements HierarchyTreeTransferHandler
{
  private final GroupTreeTransferHandler _delegee;

  public HierarchyTreeTransferHandlerImpl( final GroupTreeTransferHandler delegee ) {
    super( delegee );
    this._delegee = delegee;
  }


  public TransferHandler getTransferHandler() {
    // Returns the delegate object itself as a Swing TransferHandler, so it can be installed on a
    // component directly.
    return this._delegee;
  }

  public int getSourceActions( final JComponent jComponent ) {
    // This and the two methods below forward their Swing arguments unchanged; no unwrapping is
    // needed for these types.
    return this._delegee.getSourceActions( jComponent );
  }

  public boolean importData( final JComponent jComponent, final Transferable transferable ) {
    return this._delegee.importData( jComponent, transferable );
  }

  public boolean canImport( final JComponent jComponent, final DataFlavor[] dataFlavors ) {
    return this._delegee.canImport( jComponent, dataFlavors );
  }
}
